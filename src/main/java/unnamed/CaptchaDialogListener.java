package unnamed;

import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The image captcha typed during the registration: the code is sent again with it.
 */
public class CaptchaDialogListener implements CaptchaCallback {

    private final RegistActivityB activity;

    public CaptchaDialogListener(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptchaEntered(String captcha) {
        RegistActivityB.fetchVerifyCodeFor(activity, captcha);
    }
}
