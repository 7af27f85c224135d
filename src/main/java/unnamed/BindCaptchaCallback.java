package unnamed;

import com.solmero.lender.ui.account.BindCallActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;

/**
 * The captcha typed in the dialog guards the SMS code: the screen sends its code request with it.
 */
public class BindCaptchaCallback implements CaptchaCallback {

    private final BindCallActivity bindCall;
    private final BindUpdateActivity bindUpdate;

    public BindCaptchaCallback(BindCallActivity activity) {
        this.bindCall = activity;
        this.bindUpdate = null;
    }

    public BindCaptchaCallback(BindUpdateActivity activity) {
        this.bindCall = null;
        this.bindUpdate = activity;
    }

    @Override
    public void onCaptchaEntered(String captcha) {
        if (bindCall != null) {
            BindCallActivity.sendBindCall(bindCall, captcha);
        } else {
            bindUpdate.sendVerifyCode(captcha);
        }
    }
}
