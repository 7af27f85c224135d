/*
 * Builds the form requests for changing a password or a phone number and turns each server reply
 * into a Flowable of its payload. Each method fills a HashMap whose keys and fixed values are read
 * from string resources through the given Context. It then resolves the endpoint with
 * ApiConfigUtils.getUrl, passes the Retrofit call to SessionRetryHelper.request under a tag
 * string, and extracts getContent() from the ContentWrapper. The GeeTest challenge, validate and
 * seccode arguments of the code-request methods are forwarded unchanged.
 */
package com.solmero.android.account.modify.api;

import android.content.Context;

import com.solmero.android.account.AccountServices.ModifyServiceHolder.ModifyApi;
import com.solmero.android.account.R;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.account.utils.ApiConfigUtils;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state besides three Retrofit proxies, so each method call is independent. The caller's
 * Context is only used to read resource strings.
 */
public final class AccountModifyRepository implements ModifyApi {

    /**
     * Retrofit.create builds a proxy that turns each annotated interface call into an HTTP
     * request. These proxies are made when the repository is constructed, one set per instance,
     * from the Retrofit that RetrofitProvider returns at that moment.
     */
    private GeeTestApi geeTestApi = RetrofitProvider.getRetrofit().create(GeeTestApi.class);
    /**
     * Serves the password-change calls: the SMS code request, the code check and the new password.
     */
    private AccountModifyApi accountModifyApi = RetrofitProvider.getRetrofit().create(AccountModifyApi.class);
    /**
     * Serves all four phone-change calls, including the code request in the first
     * verifyPhoneCaptcha, which reuses the password flow's parameter keys and URL resource.
     */
    private ChangePhoneApi changePhoneApi = RetrofitProvider.getRetrofit().create(ChangePhoneApi.class);

    /**
     * Fetches GeeTest captcha setup data and emits only the payload of the wrapper. The query
     * sends the literal geetype "SDK" and a code read from resources.
     */
    @Override
    public final Flowable<? extends GeeTestEntity> fetchGeeTest(Context context) {
        // The first argument is a tag naming the request for SessionRetryHelper. The helper's
        // output is consumed below as ContentWrapper, so the adapter's Result layer has already
        // been removed at that point.
        return SessionRetryHelper.request("captchaInit",
                geeTestApi.fetchGeeTest(
                        ApiConfigUtils.getUrl(context.getString(R.string.drmodify_config_api_geetest)),
                        "SDK",
                        context.getString(R.string.drmodify_config_api_geetest_param_code)
                )
        )
                .map(new Function<ContentWrapper<GeeTestEntity>, GeeTestEntity>() {
                    @Override
                    public GeeTestEntity apply(ContentWrapper<GeeTestEntity> entity) throws Exception {
                        // If the content is null, RxJava 2's map rejects the null return and the
                        // Flowable ends with a NullPointerException instead of emitting.
                        return entity.getContent();
                    }
                });
    }

    /**
     * Requests an SMS code for cellphone in the password-change case. It uses the same keys, fixed
     * code, tenant and URL resource as the first verifyPhoneCaptcha. The differences are the
     * template value, the API proxy and the tag.
     */
    @Override
    public final Flowable<CaptchaEntity> sendSmsCode(Context context, String cellphone, String challenge, String seccode,
                                                     String validate) {
        // HashMap keeps no order, so the order of fields in the form body is unspecified. If two
        // key resources resolved to the same text, the later put would overwrite the earlier
        // value.
        Map<String, String> p = new HashMap<>();

        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_cellphone),
                cellphone);
        // The template key is paired with a value chosen by purpose, here the password-change
        // variant.
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_template),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_template_value_forChangePassword)
        );
        // The signature takes challenge, seccode, validate, but they are stored as challenge,
        // validate, seccode. Each value goes under its own key, so only the caller's argument
        // order matters.
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_challenge),
                challenge);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_validate),
                validate);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_seccode),
                seccode);
        // Code and tenant are fixed values from resources, not caller input.
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code_value));
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_tenant),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_tenant_value));

        // Uses the fetchSmsCaptcha URL resource, which the first verifyPhoneCaptcha also uses.
        return SessionRetryHelper.request("fetchSmsCaptcha",
                accountModifyApi.fetchSmsCaptcha(
                        ApiConfigUtils.getUrl(context.getString(
                                R.string.drmodify_config_api_fetchSmsCaptcha)),
                        p)
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        // The raw Function cast lets this anonymous class bypass the generic
                        // types. Each wrapper becomes a one-item Flowable of its content, and
                        // because Flowable.just rejects null, a null content errors the stream.
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }

    /**
     * Checks the SMS code the user entered for the password change. The parameter named challenge
     * carries that code and is sent under the phoneResponseCode key.
     */
    @Override
    public final Flowable<EmptyEntity> verifySmsCode(Context context, String cellphone, String challenge) {
        Map<String, String> p = new HashMap<>();

        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_cellphone),
                cellphone);
        // Uses the verify-side password-change template value, a separate resource from the one in
        // sendSmsCode.
        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_template),
                context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_template_value_forChangePassword)
        );
        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_phoneResponseCode),
                challenge);

        // Emits the EmptyEntity payload once; nothing in it is read here.
        return SessionRetryHelper.request("verifyCaptcha",
                accountModifyApi.verifySmsCaptcha(
                        ApiConfigUtils.getUrl(context.getString(R.string.drmodify_config_api_verifySmsCaptcha)),
                        p
                )
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }

    /**
     * Sends the new password. The method takes no old password or SMS code argument.
     */
    @Override
    public final Flowable<EmptyEntity> changePassword(Context context, String newPassword) {
        Map<String, String> p = new HashMap<>();

        // The plain password never enters the map; only the output of RsaEncryptor.encrypt is
        // sent.
        p.put(context.getString(R.string.drmodify_config_api_changePassword_param_password),
                RsaEncryptor.encrypt(newPassword));
        // The value here is the key text of the password field, the same resource used as the key
        // above, so the request names that field under the encryptedParam key.
        p.put(context.getString(R.string.drmodify_config_api_changePassword_param_encryptedParam),
                context.getString(R.string.drmodify_config_api_changePassword_param_password));

        // The tag is changePassword; the flatMap below unwraps the content as in the other calls.
        return SessionRetryHelper.request("changePassword",
                accountModifyApi.changePassword(
                        ApiConfigUtils.getUrl(context.getString(R.string.drmodify_config_api_changePassword)),
                        p)
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }


    /**
     * Requests an SMS code for the phone change. The keys, fixed code, tenant and URL resource are
     * the same as in sendSmsCode, but the template uses the change-phone value. Despite the
     * argument name newPhone, the call goes through changePhoneApi.fetchSmsCaptchaForOldPhone.
     */
    @Override
    public final Flowable<CaptchaEntity> verifyPhoneCaptcha(Context context, String newPhone, String challenge, String seccode,
                                                            String validate) {
        Map<String, String> p = new HashMap<>();

        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_cellphone),
                newPhone);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_template),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_template_value_forChangePhone)
        );
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_challenge),
                challenge);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_validate),
                validate);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_geetest_seccode),
                seccode);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_code_value));
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_tenant),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_param_tenant_value));

        // Built from the same URL resource as sendSmsCode; the two requests differ in the template
        // field and the tag.
        return SessionRetryHelper.request("fetchSmsCaptchaForOldPhone",
                changePhoneApi.fetchSmsCaptchaForOldPhone(
                        ApiConfigUtils.getUrl(context.getString(
                                R.string.drmodify_config_api_fetchSmsCaptcha)),
                        p
                )
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }

    /**
     * This overload takes the user's SMS code and checks it for the phone change. It uses the same
     * keys and URL resource as verifySmsCode, but with the change-phone template value and the
     * old-phone verify call.
     */
    @Override
    public final Flowable<EmptyEntity> verifyPhoneCaptcha(Context context, String cellPhone, String captcha) {
        Map<String, String> p = new HashMap<>();

        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_cellphone),
                cellPhone);
        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_template),
                context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_template_value_forChangePhone)
        );
        // The entered code goes under the phoneResponseCode key, as in verifySmsCode.
        p.put(context.getString(R.string.drmodify_config_api_verifySmsCaptcha_param_phoneResponseCode),
                captcha);

        // The tag verifyCaptchaForOldPhone differs from the verifyCaptcha tag in verifySmsCode
        // even though both build the URL from the same resource.
        return SessionRetryHelper.request("verifyCaptchaForOldPhone",
                changePhoneApi.verifySmsCaptchaForOldPhone(
                        ApiConfigUtils.getUrl(context.getString(R.string.drmodify_config_api_verifySmsCaptcha)),
                        p
                )
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }

    /**
     * Requests an SMS code for newPhone in the new-number step, using a separate set of
     * forSetNewPhone keys, values and URL resource. It calls fetchSmsCaptchaForNewPhone and
     * forwards the GeeTest arguments as the other code requests do.
     */
    @Override
    public final Flowable<CaptchaEntity> verifyEmailCaptcha(Context context, String newPhone, String challenge, String seccode,
                                                            String validate) {
        Map<String, String> p = new HashMap<>();

        // Every key and fixed value here comes from the forSetNewPhone resources, so editing the
        // other code-request resources does not change this request.
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_template),
                context.getString(R.string.
                        drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_template_value
                ));
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_cellphone),
                newPhone);
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_code),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_code_value));
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_geetest_challenge),
                challenge
        );
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_geetest_validate),
                validate
        );
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_geetest_seccode),
                seccode
        );
        p.put(context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_tenant),
                context.getString(R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone_param_tenant_value));


        // Unlike the other code requests, the URL comes from the fetchSmsCaptcha_forSetNewPhone
        // resource.
        return SessionRetryHelper.request("fetchSmsCaptchaForNewPhone",
                changePhoneApi.fetchSmsCaptchaForNewPhone(
                        ApiConfigUtils.getUrl(context.getString(
                                R.string.drmodify_config_api_fetchSmsCaptcha_forSetNewPhone)),
                        p
                )
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }

    /**
     * Submits the new phone number together with the code received for it. The argument named
     * emailCaptcha is sent under the confCode key.
     */
    @Override
    public final Flowable<EmptyEntity> submitPhoneChange(Context context, String newPhone, String emailCaptcha) {
        Map<String, String> p = new HashMap<>();

        p.put(context.getString(R.string.drmodify_config_api_changePhone_param_confCode), emailCaptcha);
        p.put(context.getString(R.string.drmodify_config_api_changePhone_param_phone), newPhone);

        // The tag is changePhone; as in every method here, the result is the wrapper's content
        // emitted as one item.
        return SessionRetryHelper.request("changePhone",
                changePhoneApi.changePhone(
                        ApiConfigUtils.getUrl(context.getString(
                                R.string.drmodify_config_api_changePhone)),
                        p
                )
        )
                .flatMap((Function) new Function<ContentWrapper, Publisher>() {
                    @Override
                    public Publisher apply(ContentWrapper wrapper) throws Exception {
                        return Flowable.just(wrapper.getContent());
                    }
                });
    }


}
