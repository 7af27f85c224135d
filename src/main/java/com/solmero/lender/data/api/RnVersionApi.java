/*
 * Requests the Android bundle version record for a named bundle, with both name and version given
 * as path segments; the response entity is read without a ContentWrapper.
 */
package com.solmero.lender.data.api;

import com.solmero.lender.data.entity.RNCashLoanVersionEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RnVersionApi {

    @GET("/feapi/jsbundle/app/{kCashLoanName}/platform/android/rnversion/{rnVersion}")
    Call<RNCashLoanVersionEntity> getRnVersion(@Path("kCashLoanName") String kCashLoanName,
                                               @Path("rnVersion") String version);
}
