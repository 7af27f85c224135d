/*
 * Declares Retrofit calls for the custodian account: reading its details, and changing the bound
 * phone or unbinding it through form PUTs.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.deposit.DepositEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * Both PUT calls send only a returnUrl form field and get back a DepositEntity, the same response
 * shape CustodianRebindApi uses for rebinding.
 */
public interface CustodianAccountApi {

    /**
     * 获取用户托管信息
     */
    @GET("api/v2/payment/ultimate-service/custodian/accounts")
    Call<ContentWrapper<BankCardInfoEntity>> getCustodianAccounts();

    /**
     * 修改绑定的托管手机号
     */
    @FormUrlEncoded
    @PUT("/api/v2/payment/ultimate-service/custodian/phone")
    Call<ContentWrapper<DepositEntity>> updateCustodianPhone(@Field("returnUrl") String returnUrl);

    /**
     * 解绑托管
     */
    @FormUrlEncoded
    @PUT("/api/v2/payment/ultimate-service/custodian/unbind")
    Call<ContentWrapper<DepositEntity>> unbindCustodian(@Field("returnUrl") String returnUrl);
}
