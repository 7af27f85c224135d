/*
 * Implements the register service contract by turning each call into a form POST or GET whose URL
 * and field names are read from string resources and resolved through ApiConfigUtils.apiUrl.
 * Phones and passwords pass through RsaEncryptor on some endpoints, and an encrypted-param field
 * then lists the names of those fields. Every call hands its Retrofit stream to
 * SessionRetryHelper.request with a tag and unwraps the resulting ContentWrapper so only its
 * content is emitted. The three service proxies are built once in the constructor, though two
 * methods create their own. The only shared mutable state touched is the static ThirdPartyHolder
 * entry, which register clears.
 */
package com.solmero.android.account.register.net;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.account.AccountServices;
import com.solmero.android.account.AccountServices.RegisterServiceHolder;
import com.solmero.android.account.R;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.login.ThirdPartyHolder;
import com.solmero.android.account.login.ThirdPartyInfo;
import com.solmero.android.account.register.net.entity.RegisterEntity;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.account.utils.ApiConfigUtils;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.adapter.rxjava2.Result;

/**
 * 注册相关的远程接口提供者
 */

public final class RegisterRemoteSource implements RegisterServiceHolder.RegisterApi {
    /**
     * Retrofit proxies created once from the provider's instance; each method builds a fresh
     * parameter map per call, so no request data is kept here between calls.
     */
    private RegisterApi registerApi;
    private CaptchaApi captchaApi;
    private PasswordApi passwordApi;

    /**
     * Needs RetrofitProvider.getRetrofit() usable at construction time, since all three proxies
     * are created eagerly here.
     */
    public RegisterRemoteSource() {
        registerApi = RetrofitProvider.getRetrofit().create(RegisterApi.class);
        captchaApi = RetrofitProvider.getRetrofit().create(CaptchaApi.class);
        passwordApi = RetrofitProvider.getRetrofit().create(PasswordApi.class);
    }

    /**
     * Emits a single true for either value of enabled.
     */
    @Override
    public Flowable<Boolean> checkEnabled(boolean enabled) {
        if (enabled) {
            return Flowable.just(true);
        } else {
            return Flowable.just(true);
        }
    }

    @Override
    public Flowable<? extends GeeTestEntity> fetchGeeTest(Context context) {
        // The code read here is the same resource value that the SMS, voice, forget-password and
        // register requests later send under their own code fields.
        String captcha_init_api = context.getString(R.string.drregister_api_captcha_init);
        String captcha_init_api_param_code = context.getString(R.string.drregister_api_captcha_init_param_code);
        String captcha_url = ApiConfigUtils.apiUrl(captcha_init_api);
        // geetype is fixed to SDK for the init request, matching the literal geetype sent by the
        // SMS and voice requests.
        Flowable<Result<ContentWrapper<GeeTestEntity>>> result = captchaApi.fetchGeeTestCaptcha(captcha_url,
                "SDK", captcha_init_api_param_code);
        // SessionRetryHelper yields ContentWrapper items tagged captchaInit and map keeps only the
        // content; RxJava 2 map rejects a null result, so a wrapper whose getContent returns null
        // ends the stream with a NullPointerException.
        return SessionRetryHelper.request("captchaInit", result).map(new Function<ContentWrapper<GeeTestEntity>, GeeTestEntity>() {
            @Override
            public GeeTestEntity apply(ContentWrapper<GeeTestEntity> wrapper) throws Exception {
                return wrapper.getContent();
            }
        });
    }

    /**
     * Asks the register verify-code endpoint to send a code over the SMS channel; Geetest fields
     * and smsCode are each optional and added only when non-empty.
     */
    @Override
    public Flowable<SmsCaptchaEntity> verifyRegisterSms(Context context, String phone,
                                                    String challenge, String seccode, String validate, String smsCode) {
        String api = context.getString(R.string.drregister_api_fetchverifycode4register);
        String api_param_phone = context.getString(R.string.drregister_api_fetchverifycode4register_param_phone);
        String api_param_verify_code_channel = context.getString(R.string.drregister_api_fetchverifycode4register_param_verifyCodeChannel);
        String api_param_encryptedParam = context.getString(R.string.drregister_api_fetchverifycode4register_param_encryptedParam);
        String api_param_smsCode = context.getString(R.string.drregister_api_fetchverifycode4register_param_captcha);
        String api_param_geetype = context.getString(R.string.drregister_api_fetchverifycode4register_param_geechallenge);
        String api_param_geevalidate = context.getString(R.string.drregister_api_fetchverifycode4register_param_geevalidate);
        String api_param_geeseccode = context.getString(R.string.drregister_api_fetchverifycode4register_param_geeseccode);
        String verifyRegisterSms = ApiConfigUtils.apiUrl(api);
        // The phone goes out RSA-encrypted, and encryptedParam carries the phone field's name
        // rather than its value, e.g. a phone key of mobile gives encryptedParam=mobile.
        String encryptedPhone = RsaEncryptor.encrypt(phone);
        Map<String, String> params = new HashMap<>();
        params.put(api_param_phone, encryptedPhone);
        params.put(api_param_verify_code_channel, "SMS");
        params.put(api_param_encryptedParam, api_param_phone);
        // An empty or null challenge skips all three Geetest fields together, so validate and
        // seccode are never sent on their own.
        if (!TextUtils.isEmpty(challenge)) {
            params.put(api_param_geetype, challenge);
            params.put(api_param_geevalidate, validate);
            params.put(api_param_geeseccode, seccode);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put(api_param_smsCode, smsCode);
        }
        // These two puts come after the optional fields, so in the HashMap they replace any
        // earlier entry that happens to share the same key.
        String captchaPiParamCode = context.getString(R.string.drregister_api_fetchverifycode4register_param_code);
        String captchaPiParamCodeValue = context.getString(R.string.drregister_api_captcha_init_param_code);
        params.put(captchaPiParamCode, captchaPiParamCodeValue);
        params.put("geetype", "SDK");
        // The raw Function cast lets the Object-returning helper satisfy the typed flatMap; the
        // item's real type is whatever getContent returns and is only checked where a subscriber
        // uses it as SmsCaptchaEntity.
        return SessionRetryHelper.request("requestSmsCodeWithCaptcha", captchaApi.fetchRegisterSmsCode(verifyRegisterSms, params)).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapRegisterSmsContent(wrapper);
            }
        });
    }

    /**
     * Wraps the content in a one-item Flowable; Flowable.just throws NullPointerException on null,
     * so missing content surfaces as a stream error rather than an empty stream.
     */
    private static Publisher unwrapRegisterSmsContent(ContentWrapper wrapper) throws Exception {
        Object obj = wrapper.getContent();
        return Flowable.just(obj);
    }

    /**
     * Uses the same URL and field set as verifyRegisterSms, but the channel is VOICE, the proxy
     * method is fetchRegisterVoiceCode and the tag is requestVoiceCodeWithGeetest; the put order
     * differs, which a HashMap does not keep anyway.
     */
    @Override
    public Flowable<SmsCaptchaEntity> sendSmsCodeForRegister(Context context, String phone,
                                                         String challenge, String seccode, String validate, String smsCode) {
        String verifyCode4Register = ApiConfigUtils.apiUrl(context.getString(R.string.drregister_api_fetchverifycode4register));
        String api_param_phone = context.getString(R.string.drregister_api_fetchverifycode4register_param_phone);
        String api_param_geetype = context.getString(R.string.drregister_api_fetchverifycode4register_param_geechallenge);
        String api_param_geevalidate = context.getString(R.string.drregister_api_fetchverifycode4register_param_geevalidate);
        String api_param_geeseccode = context.getString(R.string.drregister_api_fetchverifycode4register_param_geeseccode);
        String api_param_verify_code_channel = context.getString(R.string.drregister_api_fetchverifycode4register_param_verifyCodeChannel);
        String api_param_encryptedParam = context.getString(R.string.drregister_api_fetchverifycode4register_param_encryptedParam);
        String api_param_smsCode = context.getString(R.string.drregister_api_fetchverifycode4register_param_captcha);
        String encryptedPhone = RsaEncryptor.encrypt(phone);
        Map<String, String> params = new HashMap<>();
        params.put(api_param_phone, encryptedPhone);
        if (!TextUtils.isEmpty(challenge)) {
            params.put(api_param_geetype, challenge);
            params.put(api_param_geevalidate, validate);
            params.put(api_param_geeseccode, seccode);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put(api_param_smsCode, smsCode);
        }
        // The channel value is what separates this request from the SMS one on the same endpoint,
        // since both post to the same resource URL.
        params.put(api_param_verify_code_channel, "VOICE");
        params.put(api_param_encryptedParam, api_param_phone);
        String captchaPiParamCode = context.getString(R.string.drregister_api_fetchverifycode4register_param_code);
        String captchaPiParamCodeValue = context.getString(R.string.drregister_api_captcha_init_param_code);
        params.put(captchaPiParamCode, captchaPiParamCodeValue);
        params.put("geetype", "SDK");
        return SessionRetryHelper.request("requestVoiceCodeWithGeetest", captchaApi.fetchRegisterVoiceCode(verifyCode4Register, params)).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapRegisterVoiceContent(wrapper);
            }
        });
    }

    /**
     * Same unwrapping and null behaviour as unwrapRegisterSmsContent, kept separate for this call
     * site.
     */
    private static Publisher unwrapRegisterVoiceContent(ContentWrapper wrapper) throws Exception {
        Object obj = wrapper.getContent();
        return Flowable.just(obj);
    }

    /**
     * Builds the full account-creation form: encrypted phone and password, SMS response code, one
     * captcha kind, referral data and an optional third-party binding, then posts it with the
     * security token header.
     */
    @Override
    public Flowable<RegisterEntity> register(Context context, String phone, String password,
                                         String smsCode, String challenge, String seccode, String validate, String smsCaptcha,
                                         String referrer, String securityToken) {
        String api_param_mobile_phone = context.getString(R.string.drregister_api_register_param_phone);
        String api_param_password = context.getString(R.string.drregister_api_register_param_password);
        String api_param_password_confirm = context.getString(R.string.drregister_api_register_param_password_confirm);
        String api_param_referral_name = context.getString(R.string.drregister_api_register_param_referral_name);
        String api_param_mobile_phone_response_code = context.getString(R.string.drregister_api_register_param_phone_response_code);
        String api_param_encrypted_param = context.getString(R.string.drregister_api_register_param_encrypted_param);
        // Joins the three field names, not their values, with semicolons: names mobile, pwd and
        // pwd2 give mobile;pwd;pwd2, which are exactly the three fields filled with ciphertext
        // below.
        String api_param_encrypted_param_value = api_param_mobile_phone + ";" + api_param_password + ";" + api_param_password_confirm;
        String api_param_geetype = context.getString(R.string.drregister_api_register_param_geechallenge);
        String api_param_geevalidate = context.getString(R.string.drregister_api_register_param_geevalidate);
        String api_param_geeseccode = context.getString(R.string.drregister_api_register_param_geeseccode);
        String api_param_smsCode = context.getString(R.string.drregister_api_register_param_captcha);
        String api_param_client_source_type = context.getString(R.string.drregister_api_register_param_client_source_type);
        String api_param_client_source_value = context.getString(R.string.drregister_api_register_param_client_source_type_value);

        String encryptedPhone = RsaEncryptor.encrypt(phone);
        String encryptedPassword = RsaEncryptor.encrypt(password);
        Map<String, String> params = new HashMap<>();
        params.put(api_param_mobile_phone, encryptedPhone);
        // Both password fields carry the same ciphertext, so the confirmation always matches by
        // construction.
        params.put(api_param_password, encryptedPassword);
        params.put(api_param_password_confirm, encryptedPassword);
        // acceptAgreement is sent as on for every call; no agreement flag is taken as an argument.
        params.put("acceptAgreement", "on");
        params.put(api_param_mobile_phone_response_code, smsCode);
        params.put(api_param_encrypted_param, api_param_encrypted_param_value);
        //判断验证码类型
        if (!TextUtils.isEmpty(challenge)) {
            // Geetest branch: challenge, validate and seccode go in together, while the else
            // branch sends smsCaptcha instead, so exactly one captcha kind reaches the server per
            // call.
            params.put(api_param_geetype, challenge);
            params.put(api_param_geevalidate, validate);
            params.put(api_param_geeseccode, seccode);
        } else {
            params.put(api_param_smsCode, smsCaptcha);
        }
        if (!TextUtils.isEmpty(referrer)) {
            // A non-empty referrer overrides both fields: the source type becomes a fixed literal
            // and the referral name is the argument; otherwise the source type comes from
            // resources and the name from DeviceInfo2.
            params.put(api_param_client_source_type, "Zhibo");
            params.put(api_param_referral_name, referrer);
        } else {
            params.put(api_param_client_source_type, api_param_client_source_value);
            params.put(api_param_referral_name, DeviceInfo2.getReferrerName());
        }
        // Adds the third-party source and open id when a pending binding exists, then clears the
        // static holder while the request is still being built, so the binding is used by one
        // attempt only and is not restored if this request later fails.
        if (ThirdPartyHolder.instance != null && ThirdPartyHolder.instance.info != null) {
            ThirdPartyInfo tpi = ThirdPartyHolder.instance.info;
            String api_param_thirdPartyType = context.getString(R.string.drregister_api_param_thirdParty_type);
            String api_param_thirdOpenUid = context.getString(R.string.drregister_api_param_thirdParty_open_uid);
            params.put(api_param_thirdPartyType, tpi.getSource());
            params.put(api_param_thirdOpenUid, tpi.getOpenId());
            ThirdPartyHolder.instance = null;
        }
        // The captcha init code goes under the literal key code, the same value fetchGeeTest sends
        // as its code query.
        String api_param_captcha_geetype = context.getString(R.string.drregister_api_captcha_init_param_code);
        params.put("code", api_param_captcha_geetype);

        String register_api = context.getString(R.string.drregister_api_register);
        String registerUrl = ApiConfigUtils.apiUrl(register_api);
        // securityToken is passed through to the security-token header rather than into the form
        // map.
        Flowable<Result<ContentWrapper<RegisterEntity>>> result = registerApi.registerAccount(registerUrl, params, securityToken);
        return SessionRetryHelper.request("register", result).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapRegisterContent(wrapper);
            }
        });
    }

    private static Publisher unwrapRegisterContent(ContentWrapper wrapper) throws Exception {
        Object content = wrapper.getContent();
        return Flowable.just(content);
    }

    /**
     * Requests an SMS code through the forget-password SMS proxy on the fetchverifycode URL;
     * unlike the register variants, challenge, validate and seccode are put with no emptiness
     * check.
     */
    @Override
    public Flowable<SmsCaptchaEntity> verifyRegisterCaptcha(Context context,
                                                          String phone, String challenge, String seccode, String validate) {
        String api_for_get_sms_captcha = context.getString(R.string.drregister_api_fetchverifycode);
        String api_for_get_sms_captcha_url = ApiConfigUtils.apiUrl(api_for_get_sms_captcha);

        String api_get_sms_captcha_param_emailOrPhone = context
                .getString(R.string.drregister_api_fetchverifycode_param_emailOrPhone);
        String api_get_sms_captcha_param_encryptedParam = context
                .getString(R.string.drregister_api_fetchverifycode_param_encryptedParam);
        String api_get_sms_captcha_param_code = context.getString(R.string.drregister_api_fetchverifycode_param_code);
        String api_get_sms_captcha_param_challenge = context
                .getString(R.string.drregister_api_fetchverifycode_param_challenge);
        String api_get_sms_captcha_param_validate = context
                .getString(R.string.drregister_api_fetchverifycode_param_validate);
        String api_get_sms_captcha_param_seccode = context.getString(R.string.drregister_api_fetchverifycode_param_seccode);
        String api_get_sms_captcha_param_template = context.getString(R.string.drregister_api_fetchverifycode_param_template);
        String api_get_sms_captcha_param_tenant = context.getString(R.string.drregister_api_fetchverifycode_param_tenant);
        String encryptedPhone = RsaEncryptor.encrypt(phone);

        Map<String, String> params = new HashMap<>();
        params.put(api_get_sms_captcha_param_code, context.getString(R.string.drregister_api_captcha_init_param_code));
        params.put(api_get_sms_captcha_param_emailOrPhone, encryptedPhone);
        // As in the register requests, encryptedParam holds the phone field's name so it lines up
        // with the ciphertext put just above.
        params.put(api_get_sms_captcha_param_encryptedParam, api_get_sms_captcha_param_emailOrPhone);
        params.put(api_get_sms_captcha_param_challenge, challenge);
        params.put(api_get_sms_captcha_param_validate, validate);
        params.put(api_get_sms_captcha_param_seccode, seccode);

        // template and tenant are optional: each is added only when the device id or the app key
        // is non-empty.
        if (!TextUtils.isEmpty(RegisterServiceHolder.getDeviceId())) {
            params.put(api_get_sms_captcha_param_template, RegisterServiceHolder.getDeviceId());
        }
        if (!TextUtils.isEmpty(AccountServices.appKey)) {
            params.put(api_get_sms_captcha_param_tenant, AccountServices.appKey);
        }

        // Tagged forgetPasswordSmsCaptcha, and uses fetchForgetPasswordSmsCode even though it is
        // reached through verifyRegisterCaptcha.
        return SessionRetryHelper.request("forgetPasswordSmsCaptcha", captchaApi.fetchForgetPasswordSmsCode(api_for_get_sms_captcha_url, params))
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapForgetPasswordContent(wrapper);
            }
        });
    }

    private static Publisher unwrapForgetPasswordContent(ContentWrapper obj) throws Exception {
        Object content = obj.getContent();
        return Flowable.just(content);
    }

    /**
     * Posts emailOrPhone and the confirmation code to the reset-password verify endpoint;
     * emailOrPhone is sent as given, not encrypted, and this method builds its own PasswordApi
     * proxy instead of using the field.
     */
    @Override
    public Flowable<EmptyEntity> resendRegisterCode(Context context, String emailOrPhone, String smsCode) {
        PasswordApi passwordApi = RetrofitProvider.getRetrofit().create(PasswordApi.class);
        String api_resend_code = context.getString(R.string.drregister_api_reset_password_verify_sms_captcha);
        String api_resend_code_url = ApiConfigUtils.apiUrl(api_resend_code);
        String api_resend_code_param_emailOrPhone = context.getString(R.string.drregister_api_reset_password_verify_sms_param_emailOrPhone);
        String api_resend_code_param_confCode = context.getString(R.string.drregister_api_reset_password_verify_sms_param_confCode);
        String api_resend_code_param_tenant = context.getString(R.string.drregister_api_reset_password_verify_sms_param_tenant);
        String api_resend_code_param_template = context.getString(R.string.drregister_api_reset_password_verify_sms_param_template);

        Map<String, String> params = new HashMap<>();
        params.put(api_resend_code_param_emailOrPhone, emailOrPhone);
        params.put(api_resend_code_param_confCode, smsCode);
        if (!TextUtils.isEmpty(RegisterServiceHolder.getDeviceId())) {
            params.put(api_resend_code_param_template, RegisterServiceHolder.getDeviceId());
        }
        if (!TextUtils.isEmpty(AccountServices.appKey)) {
            params.put(api_resend_code_param_tenant, AccountServices.appKey);
        }
        // Shares the verifySmsCaptcha tag with checkAccount, so both requests reach
        // SessionRetryHelper under the same name.
        return SessionRetryHelper.request("verifySmsCaptcha", passwordApi.verifySmsCaptcha(api_resend_code_url, params)).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapVerifyResetCodeContent(wrapper);
            }
        });
    }

    private static Publisher unwrapVerifyResetCodeContent(ContentWrapper wrapper) throws Exception {
        Object obj = wrapper.getContent();
        return Flowable.just(obj);
    }

    /**
     * Verifies a registration SMS code by posting the plain phone, the code and a template value
     * from resources, through a RegisterApi proxy created for this call.
     */
    @Override
    public Flowable<EmptyEntity> checkAccount(Context context, String phone,
                                          String smsCode) {
        RegisterApi registerApi = RetrofitProvider.getRetrofit().create(RegisterApi.class);
        String api_verify_sms_captcha = context.getString(R.string.drregister_api_register_verify_sms_captcha);
        String url_for_api_verify_sms_captcha = ApiConfigUtils.apiUrl(api_verify_sms_captcha);
        String api_verify_sms_param_phone = context.getString(R.string.drregister_api_register_verify_sms_param_phone);
        String api_verify_sms_param_captcha = context.getString(R.string.drregister_api_register_verify_sms_param_captcha);
        String api_verify_sms_param_template = context.getString(R.string.drregister_api_register_verify_sms_param_template);
        String api_verify_sms_param_template_value = context.getString(R.string.drregister_api_register_verify_sms_param_template_value);

        Map<String, String> params = new HashMap<>();
        params.put(api_verify_sms_param_phone, phone);
        params.put(api_verify_sms_param_captcha, smsCode);
        params.put(api_verify_sms_param_template, api_verify_sms_param_template_value);
        return SessionRetryHelper.request("verifySmsCaptcha", registerApi.verifyRegisterSmsCode(url_for_api_verify_sms_captcha, params)).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapVerifyRegisterCodeContent(wrapper);
            }
        });
    }

    private static Publisher unwrapVerifyRegisterCodeContent(ContentWrapper wrapper) throws Exception {
        Object obj = wrapper.getContent();
        return Flowable.just(obj);
    }

    /**
     * Resets a password: posts emailOrPhone as given, the confirmation code and the RSA-encrypted
     * new password in both password fields, along with the optional tenant key.
     */
    @Override
    public Flowable<EmptyEntity> sendRegisterCode(Context context, String emailOrPhone, String newPassword, String smsCode) {
        String resetPasswordApi = context.getString(R.string.drregister_api_reset_password);
        String resetPasswordUrl = ApiConfigUtils.apiUrl(resetPasswordApi);
        String api_reset_password_param_emailOrPhone = context.getString(R.string.drregister_api_reset_password_param_emailOrPhone);
        String api_reset_password_param_confCode = context.getString(R.string.drregister_api_reset_password_param_confCode);
        String api_reset_password_param_password = context.getString(R.string.drregister_api_reset_password_param_password);
        String api_reset_password_param_passwordConfirmation = context.getString(R.string.drregister_api_reset_password_param_passwordConfirmation);
        String api_reset_password_param_encryptedParam = context.getString(R.string.drregister_api_reset_password_param_encryptedParam);
        // Names the two password fields joined by a semicolon, e.g. names pw and pw2 give pw;pw2,
        // matching the two ciphertext values put below.
        String api_reset_password_param_encryptedParam_value = api_reset_password_param_password + ";" + api_reset_password_param_passwordConfirmation;
        String api_reset_password_param_tenant = context.getString(R.string.drregister_api_reset_password_param_tenant);
        String encryptedPassword = RsaEncryptor.encrypt(newPassword);
        Map<String, String> params = new HashMap<>();
        params.put(api_reset_password_param_emailOrPhone, emailOrPhone);
        params.put(api_reset_password_param_confCode, smsCode);
        params.put(api_reset_password_param_password, encryptedPassword);
        params.put(api_reset_password_param_passwordConfirmation, encryptedPassword);
        params.put(api_reset_password_param_encryptedParam, api_reset_password_param_encryptedParam_value);
        // Only tenant is optional here; unlike resendRegisterCode, no template or device id is
        // sent with this request.
        if (!TextUtils.isEmpty(AccountServices.appKey)) {
            params.put(api_reset_password_param_tenant, AccountServices.appKey);
        }
        return SessionRetryHelper.request("resetPassword", passwordApi.resetPassword(resetPasswordUrl, params)).flatMap((Function) new Function<ContentWrapper, Publisher>() {
            @Override
            public Publisher apply(ContentWrapper wrapper) throws Exception {
                return unwrapResetPasswordContent(wrapper);
            }
        });
    }

    /**
     * The content is emitted as the EmptyEntity result of sendRegisterCode; null content fails
     * Flowable.just with a NullPointerException.
     */
    private static Publisher unwrapResetPasswordContent(ContentWrapper wrapper) throws Exception {
        Object obj = wrapper.getContent();
        return Flowable.just(obj);
    }
}
