package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.recharge.ChannelEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 资金托管接口（银行充值，存管开户等）
 */

public interface CustodianApi {

  /**
   * 协议充值绑卡
   */
  @FormUrlEncoded
  @POST("/api/v2/payment/ultimate-service/custodian/protocol-binding")
  Call<ContentWrapper<DataEntity<BindResultEntity>>> bindProtocolChannel(@Field("protocolChannel") String protocolChannel);

  /**
   * 协议充值 查看银行卡
   */
  @GET("/api/v2/payment/ultimate-service/custodian/add-fund-channel")
  Call<ContentWrapper<DataEntity<ChannelEntity>>> getAddFundChannel(@Query("amount") double amount);

  /**
   * 协议充值绑定银行卡确认查询
   */
  @FormUrlEncoded
  @POST("/api/v2/payment/ultimate-service/custodian/confirm-binding")
  Call<ContentWrapper<DataEntity<BindResultEntity>>> confirmBinding(@Field("transId") String transId,
      @Field("verifyCode") String verifyCode);

  /**
   * 开始协议充值绑卡
   */
  @POST("/api/v2/payment/ultimate-service/custodian/protocol-binding")
  Call<ContentWrapper<DataEntity<BindResultEntity>>> startProtocolBinding();
}
