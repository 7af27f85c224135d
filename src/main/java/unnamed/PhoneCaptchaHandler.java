package unnamed;

import com.solmero.lender.ui.account.thirdpartlogin.BindPhoneActivity;

/**
 * The captcha typed for binding a phone: the code request is sent with it.
 */
public class PhoneCaptchaHandler implements CaptchaCallback {

    private final BindPhoneActivity activity;

    public PhoneCaptchaHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptchaEntered(String captcha) {
        BindPhoneActivity.callRequestVerifyCode(activity, captcha);
    }
}
