/*
 * Declares the Retrofit calls for sign-in and account setup. They cover a form login posted to a
 * URL the caller supplies, requesting a verification code, checking a CAS ticket, reading profile,
 * real-name and VIP data, and binding a phone number. Login sends an access token together with a
 * device token and message channel. Nothing in this interface enforces an order between these
 * calls.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.entity.credentials.AuthenticatePhoneVerificationEntity;
import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.data.entity.credentials.VerifyCodeEntity;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApi {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST
    Call<ContentWrapper<LoginEntity>> loginWithUrl(@Url String url,
                                                   @Field("accessToken") String accessToken,
                                                   @Field("userName") String userName,
                                                   @Field("DEVICE_TOKEN") String deviceToken,
                                                   @Field("MSG_CHANNEL") String msgChannel,
                                                   @Field("service") String service);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/api/v2/users/fetchverifycode")
    Call<ContentWrapper<VerifyCodeEntity>> fetchVerifyCode(@Field("emailOrPhone") String phoneNo, @Field("attempt") int attempt,
                                                           @Field("captcha") String captcha, @Field("type") String type,
                                                           @Field("encryptedParam") String encryptedParam);

    /**
     * 校验 CAS ticket
     */
    @GET("/api/v2/j_spring_cas_security_check")
    Call<ContentWrapper<EmptyEntity>> verifyCasTicket(@Query("fromLogin") boolean fromLogin, @Query("ticket") String ticket);

    /**
     * 获取用户账户详细信息
     */
    @GET("/api/v2/user/profile")
    Call<ContentWrapper<UserProfileEntity>> getUserProfile();

    /**
     * 实名认证结果: whether the real-name check passed and how many attempts remain.
     */
    @GET("/api/v2/user/realname/auth-result")
    Call<ContentWrapper<com.solmero.lender.v3.net.api_v2.content.AuthEntity>> getAuthResult();

    /**
     * 用户Vip相关信息
     */
    @GET("/api/v2/user/vipprofile")
    Call<ContentWrapper<VipProfileEntity>> getVipProfile();

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/api/v2/user/profile/bindphone")
    Call<ContentWrapper<AuthenticatePhoneVerificationEntity>> bindPhone(@Field("phone") String phone,
                                                                        @Field("confCode") String confCode,
                                                                        @Field("password") String password,
                                                                        @Field("captcha") String captcha,
                                                                        @Field("idCard") String idCard,
                                                                        @Field("encryptedParam") String encryptedParam);
}
