package unnamed;

import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;

/**
 * The captcha typed for the quick registration: the code request is sent with it.
 */
public class FastRegistCaptchaHandler implements CaptchaCallback {

    private final BindFastRegistActivity activity;

    public FastRegistCaptchaHandler(BindFastRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptchaEntered(String captcha) {
        BindFastRegistActivity.callRequestVerifyCode(activity, captcha);
    }
}
