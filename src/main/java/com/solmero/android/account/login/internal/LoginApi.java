package com.solmero.android.account.login.internal;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.account.R;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.ResponseMapper;
import com.solmero.lender.data.entity.credentials.LoginEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests of the login (SSO) server. Every address comes from the caller, read from the
 * drlogin_config_api_* resources.
 */
public interface LoginApi {

    /**
     * 帐号密码登录. The fingerprint payload goes in the security-token header; a null one is left
     * out. The answer carries the service ticket for the SSO check.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<LoginEntity>>> loginWithSecurityToken(@Url String url,
            @FieldMap Map<String, String> params, @Header("security-token") String securityToken);

    /**
     * 第三方登录.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<LoginEntity>>> loginWithMobile(@Url String url,
            @FieldMap Map<String, String> params);

    /**
     * 绑定第三方帐号到已有帐号, then log in with it.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<LoginEntity>>> loginWithThirdParty(@Url String url,
            @FieldMap Map<String, String> params);

    /**
     * Token 登录: user name and access token.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<LoginEntity>>> loginWithPassword(@Url String url,
            @FieldMap Map<String, String> params);

    /**
     * SSO 安全检查: hands the service ticket to the service address, which opens the session.
     */
    @GET
    Flowable<Result<ContentWrapper<EmptyEntity>>> loginWithTicket(@Url String url,
            @Query("autoRenew") boolean autoRenew, @Query("ticket") String ticket);

    /**
     * 登录短信验证码 for the given template and user name.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<LoginSmsEntity>>> loginWithSms(@Url String url,
            @retrofit2.http.Field("template") String template, @retrofit2.http.Field("username") String username,
            @retrofit2.http.Field("code") String code);

    /**
     * 极验初始化参数.
     */
    @GET
    Flowable<Result<ContentWrapper<GeeTestEntity>>> loginWithGeeTest(@Url String url,
            @Query("geetype") String geetype, @Query("code") String code);

    /**
     * Helpers shared by the login requests.
     */
    final class SsoSecurityCheck {
        private SsoSecurityCheck() {
        }

        /**
         * Puts the pair only when both key and value are neither null nor empty, since the form
         * encoding rejects null values.
         */
        public static void putIfNotEmpty(Map<String, String> params, String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }

        /**
         * Runs the SSO security check for the ticket at the configured address. It emits once
         * the server has accepted the ticket, and fails with an ApiError otherwise.
         */
        public static Flowable<EmptyEntity> checkSsoSecurity(Context context, String ticket) {
            String url = UrlHelper.resolveUrl(context.getString(R.string.drlogin_config_api_sso_security_check));
            return RetrofitProvider.getRetrofit().create(LoginApi.class)
                    .loginWithTicket(url, true, ticket)
                    .flatMap(ResponseMapper.<EmptyEntity, ContentWrapper<EmptyEntity>>of("ssoSecurityCheck"))
                    .map(ContentWrapper::getContent);
        }
    }
}
