/*
 * Declares one Retrofit call that rebinds the custodian account through a form PUT carrying only
 * returnUrl. It gets back a DepositEntity, like the other custodian PUT calls.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.deposit.DepositEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public interface CustodianRebindApi {

    /**
     * 重新绑定托管账户
     */
    @FormUrlEncoded
    @PUT("/api/v2/payment/ultimate-service/custodian/rebind")
    Call<ContentWrapper<DepositEntity>> rebindCustodian(@Field("returnUrl") String returnUrl);
}
