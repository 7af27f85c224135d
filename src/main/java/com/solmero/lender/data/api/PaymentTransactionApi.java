package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.recharge.PayStatusEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取支付的结果
 */

public interface PaymentTransactionApi {

  /**
   * A null transId is left out by Retrofit, so the request would go out without it.
   */
  @GET("/api/v2/payment/ultimate-service/transactions")
  Call<ContentWrapper<DataEntity<PayStatusEntity>>> getPayStatus(@Query("transId") String transId);

}
