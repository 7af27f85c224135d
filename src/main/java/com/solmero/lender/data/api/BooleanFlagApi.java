/*
 * Declares one Retrofit GET call returning a boolean wrapped in PrimitiveEntity and
 * ContentWrapper.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.PrimitiveEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BooleanFlagApi {

    @GET("/api/v2/user/accountinvestor")
    Call<ContentWrapper<PrimitiveEntity<Boolean>>> getAccountInvestorFlag();

}
