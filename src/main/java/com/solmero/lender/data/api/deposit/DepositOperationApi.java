/*
 * Defines the Retrofit calls that query or change a deposit account. They cover opening an account
 * for mainland or non-mainland investors, activation, trade-key setup, withdrawal and gateway
 * top-up. Supporting lookups return certificate types, supported banks, the deposit contract
 * template and review material. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Every response arrives wrapped in ContentWrapper, and several
 * calls pass a callbackUrl, returnUrl or returnUrlOverride field through to the server.
 */
package com.solmero.lender.data.api.deposit;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.data.entity.deposit.ForeignCertificateTypeEntity;
import com.solmero.lender.data.entity.deposit.ForeignReviewMaterialEntity;
import com.solmero.lender.data.entity.deposit.TradeKeyFreeResultEntity;
import com.solmero.lender.data.entity.recharge.WebPayEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * FormUrlEncoded methods send their Field values as a form body. Retrofit drops any field whose
 * String value is null, so a null callbackUrl is omitted rather than sent empty. Primitives go out
 * in their string form, so withdraw(100, url) sends amount=100.0. submitDepositMaterial has no
 * form annotation and puts all six values into the query string instead. Paths without a leading
 * slash, such as activation, gateway pay and the contract template, resolve against the base URL's
 * path; the others resolve from the host root. The fixed query strings in two GET paths are sent
 * as written.
 */
public interface DepositOperationApi {
    //查询外籍用户证件类型
    @GET("/api/v2/utilities/deposit-certificate-type")
    Call<ContentWrapper<ForeignCertificateTypeEntity>> getForeignCertificateTypes();
    //提现
    @FormUrlEncoded
    @POST("/api/v2/payment/ultimate-service/withdraw")
    Call<ContentWrapper<DataEntity<String>>> withdraw(@Field("amount") double amount, @Field("returnUrl") String returnUrl);
    // 激活存管账户
    @FormUrlEncoded
    @PUT("api/v2/investors/deposit-account-activation")
    Call<ContentWrapper<DepositEntity>> activateDepositAccount(@Field("callbackUrl") String callbackUrl);
    // 本土投资人开户
    @FormUrlEncoded
    @PUT("/api/v2/investors/deposit-account")
    Call<ContentWrapper<DepositEntity>> openDepositAccount(@Field("encryptedParam") String param,
                                                           @Field("realName") String name,
                                                           @Field("ssn") String ssn,
                                                           @Field("bankCard") String bankCard,
                                                           @Field("callbackUrl") String redirectUrl);

    // 外籍投资人开户
    @FormUrlEncoded
    @PUT("/api/v2/investors/non-mainland/deposit-account")
    Call<ContentWrapper<DepositEntity>> openNonMainlandDepositAccount(@Field("encryptedParam") String param,
                                                                      @Field("realName") String name,
                                                                      @Field("certificateNo") String certNo,
                                                                      @Field("certificateType") String certType,
                                                                      @Field("bankCard") String bankCard,
                                                                      @Field("callbackUrl") String redirectUrl);
    //获取充值链接
    @FormUrlEncoded
    @POST("api/v2/payment/ultimate-service/api-gateway-pays")
    Call<ContentWrapper<WebPayEntity>> payThroughGateway(@Field("userStatusCheck") boolean userStatusCheck,
                                                         @Field("accountId") long accountId,
                                                         @Field("amount") double amount,
                                                         @Field("channel") String channel,
                                                         @Field("addFundPurpose") String addFundPurpose,
                                                         @Field("appType") String appType,
                                                         @Field("returnUrlOverride") String returnUrl);

    // 查询外籍用户开户资料
    @GET("/api/v2/investors/non-mainland/material")
    Call<ContentWrapper<ForeignReviewMaterialEntity>> getForeignReviewMaterial();

    // 设置交易密码免密
    @FormUrlEncoded
    @PUT("/api/v2/investors/deposit-tradekey-free")
    Call<ContentWrapper<DepositEntity>> setFreeTradeKey(@Field("callbackUrl") String callbackUrl);

    // 提交开户资料
    @POST("/api/v2/investors/non-mainland/deposit-account-material")
    Call<ContentWrapper<ProductPermissionCheck>> submitDepositMaterial(@Query("region") String region,
                                                                       @Query("gender") String gender,
                                                                       @Query("birthDate") String birthDate,
                                                                       @Query("certificateExpiration") String certificateExpiration,
                                                                       @Query("certificatePicture1") String certificatePicture1,
                                                                       @Query("certificatePicture2") String certificatePicture2);

    //获取存管协议 电子签名
    @GET("feapi/contracts/user-templates?action=DEPOSIT")
    Call<ContentWrapper<ESignatureEntity>> getDepositContractTemplate();
    //创建交易密码
    @FormUrlEncoded
    @POST("/api/v2/investors/deposit-tradekey")
    Call<ContentWrapper<DepositEntity>> createTradeKey(@Field("callbackUrl") String callbackUrl);
    //设置非免密交易
    @PUT("/api/v2/investors/deposit-tradekey-non-free")
    Call<ContentWrapper<TradeKeyFreeResultEntity>> setNonFreeTradeKey();
    //获取支持协议充值的银行
    @GET("/api/v2/payment/ultimate-service/protocol-supported-banks?bankAccountType=PRIVATE&transactionType=TOP_UP")
    Call<ContentWrapper<ArrayList<String>>> getSupportedBanks();

    /**
     * Submits the uploaded review material files of a non-mainland account, comma-separated.
     */
    @FormUrlEncoded
    @PUT("/api/v2/investors/non-mainland/material")
    Call<ContentWrapper<EmptyEntity>> submitReviewMaterial(@Field("accessories") String accessories);
}
