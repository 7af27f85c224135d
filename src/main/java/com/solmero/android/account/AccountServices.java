/*
 * Holds the account module's three backend service entry points (register, login and modify), each
 * a nested interface with a default implementation kept in a static field. Callers reach a service
 * through its holder's static getter, or the outer getRegisterService and getInstance shortcuts.
 * On first use the getter builds RegisterRemoteSource, AccountLoginRepository or
 * AccountModifyRepository, and it returns that same object on every later call. Each interface
 * also has default methods under other names, and each of them is one call that forwards to an
 * abstract request. LoginConfig also keeps the qq, weixin and weibo app ids in static fields and
 * fills any empty ones when its single instance is built.
 */
package com.solmero.android.account;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.android.account.login.ThirdPartyInfo;
import com.solmero.android.account.login.internal.LoginSmsEntity;
import com.solmero.android.account.modify.api.AccountModifyRepository;
import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.account.register.net.RegisterRemoteSource;
import com.solmero.android.account.register.net.entity.RegisterEntity;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

/**
 * Account Backend Service Definition.
 */
public final class AccountServices {

    public static String appKey;

    /** The register service, as {@link RegisterServiceHolder#getRegisterService()}. */
    public static RegisterServiceHolder.RegisterApi getRegisterService() {
        return RegisterServiceHolder.getRegisterService();
    }

    /** The login service, as {@link LoginConfig#getLoginService()}. */
    public static LoginConfig.LoginApi getInstance() {
        // Despite its name, this returns the LoginApi from LoginConfig.getLoginService(), not the
        // LoginConfig singleton from LoginConfig.getInstance().
        return LoginConfig.getLoginService();
    }

    /**
     * Register Service.
     */
    public static final class RegisterServiceHolder {

        /**
         * Package-private, so code in this package can place its own RegisterApi here before the
         * first getRegisterService call. The default is built only while the field is still null.
         */
        static RegisterApi service;
        private static String serviceId;
        private static String source;
        private static String clientId;
        private static String clientSecret;
        private static String deviceId;

        public static String getClientId() {
            return clientId;
        }

        public static String getClientSecret() {
            return clientSecret;
        }

        public static String getServiceId() {
            return serviceId;
        }

        /**
         * @return 注册相关的 api。
         */
        public static RegisterApi getRegisterService() {
            // Lazy creation: the first call builds a RegisterRemoteSource, and every later call
            // returns that object, so any state it holds is shared by all callers.
            if (service == null) {
                service = new RegisterRemoteSource();
            }
            return service;
        }

        public static String getDeviceId() {
            return deviceId;
        }

        public static String getSource() {
            return source;
        }

        /**
         * The interface definition for Register Service.
         */
        public interface RegisterApi {

            /**
             * 获取极验验证码
             */
            Flowable<? extends GeeTestEntity> fetchGeeTest(Context context);

            /**
             * 检测账号是否已注册。
             */
            Flowable<EmptyEntity> checkAccount(Context context, String phone, String countryCode);

            /**
             * 请求发送注册验证码。
             */
            Flowable<EmptyEntity> sendRegisterCode(Context context, String phone, String countryCode, String geeNew);

            /**
             * 校验极验验证码，并获取注册短信验证码
             */
            Flowable<SmsCaptchaEntity> verifyRegisterCaptcha(Context context,
                                                           String phone,
                                                           String challenge,
                                                           String validate,
                                                           String seccode);

            /**
             * 校验注册短信验证码
             */
            Flowable<SmsCaptchaEntity> verifyRegisterSms(Context context,
                                                       String phone,
                                                       String countryCode,
                                                       String smsCode,
                                                       String smsCaptcha,
                                                       String gee_new);

            /**
             * 完成手机注册。
             */
            Flowable<RegisterEntity> register(Context context,
                                            String phone,
                                            String countryCode,
                                            String password,
                                            String smsCode,
                                            String smsCaptcha,
                                            String gee_new,
                                            String type,
                                            String deviceId,
                                            String source);

            /**
             * 检查是否开启注册。
             */
            Flowable<Boolean> checkEnabled(boolean showError);

            /**
             * 重发注册验证码
             */
            Flowable<EmptyEntity> resendRegisterCode(Context context, String phone, String countryCode);

            /**
             * 重发注册验证码第三方登录接口
             */
            Flowable<SmsCaptchaEntity> sendSmsCodeForRegister(Context context,
                                                            String phone,
                                                            String countryCode,
                                                            String geeToken,
                                                            String geeCaptcha,
                                                            String geeSeccode);

            // The screens call these names; each is the request above at the same positions.
            default Flowable<Boolean> checkGeetestEnabled(boolean showError) {
                // Same request as checkEnabled, with showError passed straight through.
                return checkEnabled(showError);
            }

            /**
             * requestGeetestConfig, requestGeetest and getGeetestParams are three names for one
             * request: each returns whatever fetchGeeTest returns for the given context.
             */
            default Flowable<? extends GeeTestEntity> requestGeetestConfig(Context context) {
                return fetchGeeTest(context);
            }

            default Flowable<? extends GeeTestEntity> requestGeetest(Context context) {
                return fetchGeeTest(context);
            }

            default Flowable<? extends GeeTestEntity> getGeetestParams(Context context) {
                return fetchGeeTest(context);
            }

            /** 注册短信验证码: challenge, seccode, validate, or the image captcha in the last place. */
            default Flowable<SmsCaptchaEntity> fetchSmsCaptcha(Context context, String phone, String challenge,
                                                             String seccode, String validate, String captcha) {
                return verifyRegisterSms(context, phone, challenge, seccode, validate, captcha);
            }

            /** 忘记密码短信验证码. */
            default Flowable<SmsCaptchaEntity> fetchCaptcha(Context context, String phone, String challenge,
                                                          String seccode, String validate) {
                return verifyRegisterCaptcha(context, phone, challenge, seccode, validate);
            }

            /** 注册语音验证码. */
            default Flowable<SmsCaptchaEntity> sendVoiceCaptcha(Context context, String phone, String challenge,
                                                              String seccode, String validate, String captcha) {
                return sendSmsCodeForRegister(context, phone, challenge, seccode, validate, captcha);
            }

            /** 校验注册短信验证码. */
            default Flowable<EmptyEntity> verifySmsCaptcha(Context context, String phone, String smsCode) {
                return checkAccount(context, phone, smsCode);
            }

            /** 校验重置密码短信验证码. */
            default Flowable<EmptyEntity> verifyResetSmsCaptcha(Context context, String phone, String smsCode) {
                return resendRegisterCode(context, phone, smsCode);
            }

            /** 用短信验证码重置密码. */
            default Flowable<EmptyEntity> checkSmsCaptcha(Context context, String phone, String password,
                                                        String smsCode) {
                return sendRegisterCode(context, phone, password, smsCode);
            }
        }
    }

    /**
     * Common Static Configurations for LoginService.
     */
    public static final class LoginConfig {

        public static String appId;

        /**
         * These ids are public and static, so a non-empty value set before the LoginConfig
         * instance is first built is kept, and the constructor's lookup is skipped for it.
         */
        public static String qqAppId;
        public static String weixinAppId;
        public static String weiboAppId;

        /**
         * Public, so a caller can install another LoginApi. getLoginService builds the default
         * only while this is still null.
         */
        public static LoginApi loginService;

        private static LoginConfig instance;

        private LoginConfig() {
            // TextUtils.isEmpty is true for both null and "", so either one triggers the
            // DeviceInfo2.getMetaString lookup under that id's own key. Because the ids are
            // static, building the instance changes them for every reader.
            qqAppId = TextUtils.isEmpty(qqAppId) ?
                DeviceInfo2.getMetaString("qq_appid") : qqAppId;
            weixinAppId = TextUtils.isEmpty(weixinAppId) ?
                DeviceInfo2.getMetaString("weixin_appid") : weixinAppId;
            weiboAppId = TextUtils.isEmpty(weiboAppId) ?
                DeviceInfo2.getMetaString("weibo_appid") : weiboAppId;
        }

        /**
         * The single instance is built on the first call only, so the constructor's filling runs
         * once; an id cleared after that is not filled again by getInstance.
         */
        public static LoginConfig getInstance() {
            if (instance == null) {
                instance = new LoginConfig();
            }
            return instance;
        }

        /**
         * 获取 {@link LoginApi} 的默认实现。
         */
        public static LoginApi getLoginService() {
            // On the first call this builds an AccountLoginRepository unless a LoginApi was
            // already assigned to loginService. Later calls return the same object.
            if (loginService == null) {
                loginService = new AccountLoginRepository();
            }
            return loginService;
        }

        /**
         * The interface definition for Login Service.
         */
        public interface LoginApi {

            /**
             * 获取登录凭证 token。
             */
            Flowable<String> fetchLoginToken(Context context);

            /**
             * 绑定第三方账号到帐号。
             */
            Flowable<EmptyEntity> bindThirdParty(Context context, ThirdPartyInfo thirdPartyInfo);

            /**
             * 使用帐号密码登录。
             */
            Flowable<LoginEntity> login(Context context, String phone, String password);

            /**
             * Bind third party login info to backend.
             *
             * @param phone          user phone
             * @param thirdPartyInfo third party login info
             */
            Flowable<EmptyEntity> loginWithThirdParty(Context context,
                                                    String countryCode,
                                                    String phone,
                                                    ThirdPartyInfo thirdPartyInfo);

            /**
             * 使用帐号密码登录，并进行设备指纹校验。
             */
            Flowable<EmptyEntity> loginWithGeeTest(Context context,
                                                 String phone,
                                                 String password,
                                                 GeetestResult geetestResult,
                                                 String verifyCode,
                                                 String fingerPrint);

            /**
             * 获取极验验证码
             */
            Flowable<? extends GeeTestEntity> fetchGeeTest(Context context);

            /**
             * 获取登录短信验证码
             */
            Flowable<? extends LoginSmsEntity> fetchLoginSms(Context context, String template, String phone);

            // The screens call these names; each is the request above.
            default Flowable<EmptyEntity> login(Context context, String phone, String password,
                                                GeetestResult geetestResult, String verifyCode,
                                                String fingerPrint) {
                // This six-argument overload shares the name login with the abstract
                // three-argument one, and Java picks between them by argument count. This one
                // returns the EmptyEntity stream of loginWithGeeTest rather than a LoginEntity.
                return loginWithGeeTest(context, phone, password, geetestResult, verifyCode, fingerPrint);
            }

            /** 重置密码后用新密码登录。 */
            default Flowable<EmptyEntity> resetPassword(Context context, String phone, String password,
                                                        GeetestResult geetestResult, String verifyCode,
                                                        String fingerPrint) {
                // Sends exactly the same request as the six-argument login; only the name differs.
                return loginWithGeeTest(context, phone, password, geetestResult, verifyCode, fingerPrint);
            }

            /**
             * requestToken, loginAfterReset and loadSession all return fetchLoginToken's result
             * unchanged.
             */
            default Flowable<String> requestToken(Context context) {
                return fetchLoginToken(context);
            }

            default Flowable<String> loginAfterReset(Context context) {
                return fetchLoginToken(context);
            }

            default Flowable<String> loadSession(Context context) {
                return fetchLoginToken(context);
            }

            default Flowable<? extends GeeTestEntity> getGeeTest(Context context) {
                return fetchGeeTest(context);
            }

            default Flowable<? extends LoginSmsEntity> getSms(Context context, String template, String phone) {
                return fetchLoginSms(context, template, phone);
            }
        }
    }

    /**
     * Modify Service.
     */
    public static final class ModifyServiceHolder {

        private static ModifyApi service;

        /**
         * @return 修改相关的 api。
         *
         * @see com.solmero.android.account.modify.api.AccountModifyRepository
         */
        public static ModifyApi getService() {
            // Built on first use and reused afterwards. Unlike the other two holders, the field is
            // private, so no other code can replace it.
            if (service == null) {
                service = new AccountModifyRepository();
            }
            return service;
        }

        /**
         * The interface definition for modify Service.
         */
        public interface ModifyApi {

            /**
             * 发送修改密码验证码
             */
            Flowable<CaptchaEntity> sendSmsCode(Context context, String phone, String challenge, String seccode,
                                                String validate);

            /**
             * 校验修改密码验证码
             */
            Flowable<EmptyEntity> verifySmsCode(Context context, String countryCode, String verifyCode);

            /**
             * 校验修改手机验证码 (sent to the current phone)
             */
            Flowable<EmptyEntity> verifyPhoneCaptcha(Context context, String phone, String verifyCode);

            /**
             * 修改密码
             */
            Flowable<EmptyEntity> changePassword(Context context, String password);

            /**
             * 发送修改手机验证码
             */
            Flowable<CaptchaEntity> verifyPhoneCaptcha(Context context,
                                                     String captcha,
                                                     String challenge,
                                                     String validate,
                                                     String seccode);

            /**
             * 发送修改手机号验证码
             */
            Flowable<EmptyEntity> submitPhoneChange(Context context, String phone, String verifyCode);

            /**
             * 发送修改邮箱验证码
             */
            Flowable<CaptchaEntity> verifyEmailCaptcha(Context context,
                                                     String email,
                                                     String challenge,
                                                     String validate,
                                                     String seccode);

            /**
             * 获取极验验证码
             */
            Flowable<? extends GeeTestEntity> fetchGeeTest(Context push);

            // The screens call these names; each is the request above at the same positions.
            default Flowable<CaptchaEntity> requestCaptcha(Context context, String phone, String challenge,
                                                         String seccode, String validate) {
                // Passes the five arguments to sendSmsCode in the order they were received.
                return sendSmsCode(context, phone, challenge, seccode, validate);
            }

            default Flowable<EmptyEntity> verifyCaptcha(Context context, String phone, String verifyCode) {
                return verifySmsCode(context, phone, verifyCode);
            }

            default Flowable<CaptchaEntity> requestChangePhoneCaptcha(Context context, String phone,
                                                                    String challenge, String seccode,
                                                                    String validate) {
                // With five Strings after the context, this call resolves to the
                // verifyPhoneCaptcha overload that returns a CaptchaEntity.
                return verifyPhoneCaptcha(context, phone, challenge, seccode, validate);
            }

            default Flowable<EmptyEntity> verifyChangePhoneCaptcha(Context context, String phone,
                                                                 String verifyCode) {
                // With three Strings after the context, this call resolves to the other
                // verifyPhoneCaptcha overload, the one that returns an EmptyEntity.
                return verifyPhoneCaptcha(context, phone, verifyCode);
            }

            default Flowable<CaptchaEntity> fetchCaptchaForNewPhone(Context context, String phone,
                                                                  String challenge, String seccode,
                                                                  String validate) {
                return verifyEmailCaptcha(context, phone, challenge, seccode, validate);
            }

            default Flowable<EmptyEntity> changePhone(Context context, String phone, String verifyCode) {
                return submitPhoneChange(context, phone, verifyCode);
            }

            default Flowable<? extends GeeTestEntity> fetchCaptchaForOldPhone(Context context) {
                return fetchGeeTest(context);
            }
        }
    }
}
