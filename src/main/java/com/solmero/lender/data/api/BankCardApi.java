/*
 * Declares Retrofit calls for bank-card checks around top-up: per-channel amount limits, banks
 * under maintenance, a four-factor check of name, ID number and card number, and a lookup by card
 * number. Each method returns an unexecuted Retrofit Call wrapped in ContentWrapper, so no request
 * is sent until the caller executes or enqueues it.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.BankCardOCREntity;
import com.solmero.lender.data.entity.DataListEntity;
import com.solmero.lender.data.entity.VerifyFourFactorsEntity;
import com.solmero.lender.data.entity.wallet.BankCardAmountLimitEntity;
import com.solmero.lender.data.entity.wallet.MaintainEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve under the base URL's path, while the verification path,
 * which starts with a slash, resolves from the host root. If bankName is null, Retrofit leaves it
 * out of the query instead of sending an empty value.
 */
public interface BankCardApi {

    /**
     * 获取不同银行卡的充值额度限制
     */
    @GET("api/v2/payment/ultimate-service/channel-amount-limits?paymentCategory=FASTPAY&transType=TOP_UP&bankAccountType=PRIVATE")
    Call<ContentWrapper<DataListEntity<BankCardAmountLimitEntity>>> getChannelAmountLimits();

    /**
     * 根据银行名称，获取维护中的银行卡
     */
    @GET("api/v2/payment/ultimate-service/maintain-banks?paymentCategory=FASTPAY&transType=TOP_UP&bankAccountType=PRIVATE")
    Call<ContentWrapper<DataListEntity<MaintainEntity>>> getMaintainBanks(@Query("bankName") String bankName);

    /**
     * 四要素验证
     */
    @FormUrlEncoded
    @POST("/api/v2/payment/ultimate-service/verifications")
    Call<ContentWrapper<VerifyFourFactorsEntity>> verifyFourFactors(@Field("encryptedParam") String encryptedParam,
                                                                    @Field("name") String name,
                                                                    @Field("idNo") String identityNo,
                                                                    @Field("bankAccountNo") String bankCardNo);

    /**
     * 通过卡号查询银行卡信息
     */
    @GET("api/v2/payment/ultimate-service/card-bin")
    Call<ContentWrapper<BankCardOCREntity>> getCardBinInfo(@Query("bankNo") String creditCardNo);
}
