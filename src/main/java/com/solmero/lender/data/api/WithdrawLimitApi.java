/*
 * Declares one Retrofit GET for the number of withdrawals allowed, parsed into CounterFeeContent.
 * The boolean appVersion is sent as the text true or false.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WithdrawLimitApi {

    /**
     * 查询允许提现数(返回CounterFeeContent对象)
     */
    @GET("api/v2/payment/gateway/allowWithdrawNum")
    Call<ContentWrapper<CounterFeeContent>> getAllowWithdrawNum(@Query("appVersion") boolean appVersion);
}
