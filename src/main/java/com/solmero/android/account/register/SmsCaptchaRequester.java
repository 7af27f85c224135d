/*
 * Wraps the register service's two captcha calls, fetchSmsCaptcha and fetchCaptcha, passing the
 * stored Context and filling unused arguments with null. Each method returns the service's
 * Flowable without subscribing, so the caller starts the request.
 */
package com.solmero.android.account.register;

import android.content.Context;

import com.solmero.android.account.AccountServices;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;

import io.reactivex.Flowable;

final class SmsCaptchaRequester {
    Context context;

    public SmsCaptchaRequester(Context context) {
        this.context = context;
    }

    /**
     * Same request as requestSmsCaptchaExtended with appCustom left null.
     */
    public final Flowable<SmsCaptchaEntity> requestSmsCaptcha(String phone, String type, String imageCaptcha, String geeTestResult) {
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchSmsCaptcha(context, phone, type, imageCaptcha, geeTestResult, null);
    }

    public final Flowable<SmsCaptchaEntity> requestSmsCaptchaExtended(String phone, String type, String imageCaptcha, String geeTestResult, String appCustom) {
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchSmsCaptcha(context, phone, type, imageCaptcha, geeTestResult, appCustom);
    }

    public final Flowable<SmsCaptchaEntity> requestSmsCaptchaByToken(String token, String call) {
        // The token goes in the phone position and call in the last one; type, image captcha and
        // GeeTest result are null.
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchSmsCaptcha(context, token, null, null, null, call);
    }

    /**
     * The GeeTest form of the same request: after the check has passed, the code goes to phone.
     */
    public final Flowable<SmsCaptchaEntity> requestSmsCaptchaByToken(String phone, String challenge, String seccode, String validate) {
        // The four values pass on in order as phone, type, imageCaptcha and geeTestResult.
        return requestSmsCaptcha(phone, challenge, seccode, validate);
    }

    public final Flowable<SmsCaptchaEntity> requestSmsCaptchaByPhone(String phone) {
        // Only the phone is sent; the other three fetchCaptcha arguments are null.
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchCaptcha(context, phone, null, null, null);
    }

    public final Flowable<SmsCaptchaEntity> requestVoiceCaptcha(String token, String type, String image, String geeTest) {
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchCaptcha(context, token, type, image, geeTest);
    }

    public final Flowable<SmsCaptchaEntity> requestCaptchaRetry(String token, String type, String image, String gee) {
        // Same call and argument order as requestVoiceCaptcha.
        return AccountServices.RegisterServiceHolder.getRegisterService().fetchCaptcha(context, token, type, image, gee);
    }
}
