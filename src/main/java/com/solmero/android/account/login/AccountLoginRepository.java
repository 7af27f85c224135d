package com.solmero.android.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.account.AccountServices;
import com.solmero.android.account.R;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.android.account.login.internal.LoginApi;
import com.solmero.android.account.login.internal.LoginApi.SsoSecurityCheck;
import com.solmero.android.account.login.internal.LoginSmsEntity;
import com.solmero.android.account.login.internal.ProfileRequest;
import com.solmero.android.account.utils.ApiConfigUtils;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.ResponseMapper;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.solmero.android.push.PushClient;
import com.solmero.android.user.User;
import com.solmero.android.user.UserManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.Map;

import static com.solmero.android.account.login.internal.LoginApi.SsoSecurityCheck.putIfNotEmpty;

/**
 * An implementation of the login api in AccountServices.
 */
public final class AccountLoginRepository implements AccountServices.LoginConfig.LoginApi {

    /**
     * Fetch the access token and store the current user.
     *
     * @param context used to read some string resources
     * @return return a {@link Flowable} with the access token
     */
    @Override
    public Flowable<String> fetchLoginToken(Context context) {
        // Builds its own ProfileRequest on each call and does not reuse the LoginApi instances
        // created elsewhere in this class.
        ProfileRequest accountRequest = RetrofitProvider.getRetrofit().create(ProfileRequest.class);
        String tokenPath = ApiConfigUtils.buildApiUrl(context
                .getString(R.string.drlogin_config_api_getToken));
        // The "getToken" tag passed to ResponseMapper identifies this call; each endpoint in this
        // class passes its own tag.
        return accountRequest.fetchAccessToken(tokenPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResponseMapper.of("getToken"))
                .map(AccountLoginRepository::extractAccessToken);
    }

    /**
     * Mapping the token result also replaces the current user in UserManager, so every emitted
     * token leaves that result's user stored. A null content throws here.
     */
    private static String extractAccessToken(ContentWrapper<ProfileRequest.AccessTokenContent> result)
            throws Exception {
        User user = new User();
        // The user id is stored through String.valueOf, so the aid is always the text form of the
        // id.
        user.setAid(String.valueOf(result.getContent().getUserId()));
        user.setUsername(result.getContent().getUserName());
        UserManager.setUser(user);
        return result.getContent().getAccessToken();
    }

    /**
     * Call the login api, inject some information required to the sso server, then try to execute
     * the sso security check with the returned service ticket.
     *
     * @param context  used to read some string resources
     * @param username the user name
     * @param password the password of the user, sent encrypted
     * @param geetest  the geetest result, this param can be NULL
     * @param smsCode  the sms code, sent only when it is not empty
     * @param token    passed to the login request
     * @return Return a {@link Flowable} with the EmptyEntity if the login operation
     * and sso security check is done correctly
     */
    @Override
    public Flowable<EmptyEntity> loginWithGeeTest(Context context,
                                              String username,
                                              String password,
                                              GeetestResult geetest,
                                              String smsCode,
                                              String token) {
        String passwordParam = context.getString(R.string.drlogin_config_api_login_param_password);
        String encrypt = context.getString(R.string.drregister_api_register_param_encrypted_param);
        Map<String, String> request = new HashMap<>();
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_login_param_username),
                username);
        putIfNotEmpty(request, passwordParam, RsaEncryptor.encrypt(password));
        // The value is the name of the password field, not the password, so the server can tell
        // which field holds the RSA-encrypted value.
        putIfNotEmpty(request, encrypt, passwordParam);
        // A null registration id becomes "", so this key always gets a String and never null.
        String deviceToken = PushClient.getInstance().getRegistrationId2(context) == null ? "" : PushClient.getInstance().getRegistrationId2(context);
        putIfNotEmpty(request, "DEVICE_TOKEN", deviceToken);
        // A missing push provider name becomes "" in the same way.
        String MSG_CHANNEL = PushClient.getInstance().providerName != null ? PushClient.getInstance().providerName : "";
        putIfNotEmpty(request, "MSG_CHANNEL", MSG_CHANNEL);
        String loginPath = ApiConfigUtils.buildApiUrl(context
                .getString(R.string.drlogin_config_api_login));
        String ssoSecurity = UrlHelper.resolveUrl(context
                .getString(R.string.drlogin_config_api_sso_security_check));
        // The service is the resolved SSO security check URL, and the service ticket in the
        // response is issued for it. The same URL is added by the third-party flows below.
        putIfNotEmpty(request, context.getString(R.string.drlogin_config_api_param_service),
                ssoSecurity);

        // Without a geetest result, none of the four captcha fields are added, including the
        // captcha code pair read from resources.
        if (geetest != null) {
            putIfNotEmpty(request, "challenge", geetest.challenge);
            putIfNotEmpty(request, "validate", geetest.validate);
            putIfNotEmpty(request, "seccode", geetest.seccode);
            putIfNotEmpty(request,
                    context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code),
                    context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code_value));
        }

        // The sms code is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(smsCode)) {
            putIfNotEmpty(request, "smscode", smsCode);
        }

        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);
        // Each login result is turned into the SSO security check call for its service ticket, so
        // the returned Flowable finishes only after that check.
        return api.loginWithSecurityToken(loginPath, request, token)
                .flatMap(ResponseMapper.of("login"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(loginResult -> resolveLoginTicket(context, loginResult));
    }

    /**
     * Reads the service ticket from the login result without a null check. A missing content fails
     * here before any check is made.
     */
    private static Publisher resolveLoginTicket(Context context
            , ContentWrapper<LoginEntity> result) throws Exception {
        String ticket = result.getContent().getServiceTicket();
        return SsoSecurityCheck.checkSsoSecurity(context, ticket);
    }

    /**
     * Call the common third party api, then try to execute the sso security check with the
     * returned service ticket.
     *
     * @param context    used to read some string resources
     * @param thirdParty contains the information about the third party.
     * @return returns a {@link Flowable} with the EmptyEntity , if the third party login operation and security
     * check execution is done correctly
     * @see SsoSecurityCheck
     * @see ThirdPartyInfo
     */
    @Override
    public Flowable<EmptyEntity> bindThirdParty(Context context, ThirdPartyInfo thirdParty) {
        Map<String, String> request = new HashMap<>();
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_source),
                thirdParty.source);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_code),
                thirdParty.code);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_accessToken),
                thirdParty.accessToken);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_openId),
                thirdParty.openId);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_expiresIn),
                thirdParty.expiresIn);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_nickName),
                thirdParty.nickName);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdLogin_requestSource),
                thirdParty.requestSource);

        String thirdPartyLoginPath = ApiConfigUtils.buildApiUrl(
                context.getString(R.string.drlogin_config_api_thirdLogin));
        String ssoSecurity = UrlHelper.resolveUrl(context
                .getString(R.string.drlogin_config_api_sso_security_check));
        putIfNotEmpty(request, context.getString(R.string.drlogin_config_api_param_service),
                ssoSecurity);

        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);
        return api.loginWithMobile(thirdPartyLoginPath, request)
                .flatMap(ResponseMapper.of("thirdLogin"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(thirdPartyLoginResult -> resolveThirdLoginTicket(context
                        , thirdPartyLoginResult));
    }

    /**
     * Does the same as resolveLoginTicket for the third-party login result.
     */
    private static Publisher resolveThirdLoginTicket(Context context, ContentWrapper<LoginEntity> result) throws Exception {
        String ticket = result.getContent().getServiceTicket();
        return SsoSecurityCheck.checkSsoSecurity(context, ticket);
    }

    /**
     * Bind the third party to the user with the given credentials, then execute the sso security
     * check with the returned service ticket.
     *
     * @param context   used to read some string resources
     * @param userName  the email or cellphone number of the user
     * @param password  the password of the user
     * @param thirdInfo the information about the third party to bind
     * @return returns a {@link Flowable} with the EmptyEntity, if the bind operation and security
     * check execution is done correctly.
     */
    @Override
    public Flowable<EmptyEntity> loginWithThirdParty(Context context,
                                                 String userName,
                                                 String password,
                                                 ThirdPartyInfo thirdInfo) {
        Map<String, String> request = new HashMap<>();
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_emailOrCellphone),
                userName);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_password),
                password);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_sourceType),
                thirdInfo.source);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_code),
                thirdInfo.code);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_accessToken),
                thirdInfo.accessToken);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_openId),
                thirdInfo.openId);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_expiresIn),
                thirdInfo.expiresIn);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_nickName),
                thirdInfo.nickName);
        putIfNotEmpty(request,
                context.getString(R.string.drlogin_config_api_thirdBind_requestSource),
                thirdInfo.requestSource);
        String loginPath = ApiConfigUtils.buildApiUrl(context
                .getString(R.string.drlogin_config_api_thirdBind));
        String ssoSecurity = UrlHelper.resolveUrl(context
                .getString(R.string.drlogin_config_api_sso_security_check));
        putIfNotEmpty(request, context.getString(R.string.drlogin_config_api_param_service),
                ssoSecurity);

        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);
        return api.loginWithThirdParty(loginPath, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResponseMapper.of("thirdBind"))
                .flatMap(thirdBindResult -> resolveThirdBindTicket(context, thirdBindResult));
    }

    /**
     * Does the same as resolveLoginTicket for the bind result.
     */
    private static Publisher resolveThirdBindTicket(Context context,
                                                   ContentWrapper<LoginEntity> result)
            throws Exception {
        String ticket = result.getContent().getServiceTicket();
        return SsoSecurityCheck.checkSsoSecurity(context, ticket);
    }

    /**
     * Execute a token login, then execute the sso security check with the returned service
     * ticket and emit the login result.
     *
     * @param context  used to read some string resources
     * @param userName the user name
     * @param password sent as the access token of the user
     * @return return a {@link Flowable} with LoginEntity.
     * @see LoginEntity
     */
    @Override
    public Flowable<LoginEntity> login(Context context,
                                                            String userName,
                                                            String password) {
        String tokenLoginPath = ApiConfigUtils.buildApiUrl(
                context.getString(R.string.drlogin_config_api_token_login));

        String ssoSecurity = UrlHelper.resolveUrl(context
                .getString(R.string.drlogin_config_api_sso_security_check));

        Map<String, String> request = new HashMap<>();
        // Unlike the other flows, plain put is used here. Null user names or tokens are stored as
        // null, and empty device token or channel strings are still sent.
        request.put("userName", userName);
        // The password argument is sent as the access token of a token login.
        request.put("accessToken", password);
        String deviceToken = PushClient.getInstance().getRegistrationId2(context) == null ? "" : PushClient.getInstance().getRegistrationId2(context);
        request.put("DEVICE_TOKEN", deviceToken);
        String MSG_CHANNEL = PushClient.getInstance().providerName != null ? PushClient.getInstance().providerName : "";
        request.put("MSG_CHANNEL", MSG_CHANNEL);
        request.put("service", ssoSecurity);
        // Boolean.TRUE + "" gives the string "true".
        request.put("autoRenew", Boolean.TRUE + "");

        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);

        // Both the token login and the following ticket check go through SessionRetryHelper, each
        // under its own tag.
        return SessionRetryHelper.request("tokenLogin", api.loginWithPassword(tokenLoginPath,
                request))
                .flatMap(result -> resolveSsoCheck(api, ssoSecurity, result));
    }

    /**
     * Calls the ticket endpoint at the SSO security URL with the ticket from the token login, so
     * that check must succeed before anything is emitted.
     */
    private static Publisher resolveSsoCheck(LoginApi api,
                                            String ssoSecurity,
                                            ContentWrapper<LoginEntity> result) throws Exception {
        return SessionRetryHelper.request("ssoSecurityCheck", api.loginWithTicket(
                ssoSecurity, true, result.getContent().getServiceTicket()))
                .flatMap(resultContentWrapper -> toLoginContent(result, resultContentWrapper));
    }

    /**
     * The check's own response is discarded. Callers get the LoginEntity from the token login
     * instead.
     */
    private static Publisher toLoginContent(ContentWrapper<LoginEntity> source,
                                           ContentWrapper<?> target) throws Exception {
        return Flowable.just(source.getContent());
    }

    /**
     * Call the api to fetch the sms code, which is used for the login api
     *
     * @param context  used to read some string resources
     * @param mobile   the mobile number
     * @param areaCode the area code of the mobile
     * @return return a LoginSmsEntity to the {@link Flowable}
     * @see LoginSmsEntity
     */
    @Override
    public Flowable<? extends LoginSmsEntity> fetchLoginSms(Context context,
                                                         String mobile,
                                                         String areaCode) {
        String fetchSmsUrl = ApiConfigUtils.buildApiUrl(context
                .getString(R.string.drlogin_config_api_fetchSmsCode));
        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);
        // The fixed code value from resources is sent with the mobile and area code on each sms
        // request.
        return SessionRetryHelper.request("querySmsCode",
                api.loginWithSms(fetchSmsUrl, mobile, areaCode,
                        context.getString(R.string.drlogin_config_api_fetchSmsCode_param_code_value)))
                .flatMap(AccountLoginRepository::toSmsEntity);
    }

    /**
     * Emits the content of the wrapper as is, so a subtype of LoginSmsEntity reaches the caller
     * unchanged.
     */
    private static Publisher toSmsEntity(ContentWrapper<?> result) throws Exception {
        return Flowable.just(result.getContent());
    }

    /**
     * A method to execute the query api for fetching the geetest data.
     *
     * @param context is used to read some string resources.
     * @return return a GeeTestEntity to the {@link Flowable}
     * @see GeeTestEntity
     */
    @Override
    public Flowable<? extends com.solmero.android.account.entity.GeeTestEntity> fetchGeeTest(Context context) {
        String url = ApiConfigUtils.buildApiUrl(context.getString(R.string.drlogin_config_api_queryGeetest));
        LoginApi api = RetrofitProvider.getRetrofit().create(LoginApi.class);
        // The literal "SDK" and the resource code are passed with every geetest query.
        return SessionRetryHelper.request("queryGeetest",
                api.loginWithGeeTest(url,
                        "SDK",
                        context.getString(R.string.drmodify_config_api_geetest_param_code)))
                .flatMap(AccountLoginRepository::toGeeTestEntity);
    }

    private static Publisher toGeeTestEntity(ContentWrapper<?> result) throws Exception {
        return Flowable.just(result.getContent());
    }
}
