package unnamed;

import android.view.View;

import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * "Send the code again". The registration first asks for a captcha when the server wants one,
 * runs a new challenge captcha when it registers with one, and else sends the code again with the
 * captcha of the first step.
 */
public class FetchCodeClickListener implements View.OnClickListener {

    private final PasswordVerificationActivity verification;
    private final RegistActivityB register;

    public FetchCodeClickListener(PasswordVerificationActivity activity) {
        this.verification = activity;
        this.register = null;
    }

    public FetchCodeClickListener(RegistActivityB activity) {
        this.verification = null;
        this.register = activity;
    }

    @Override
    public void onClick(View v) {
        if (verification != null) {
            PasswordVerificationActivity.resendCodeFrom(verification);
        } else if (RegistActivityB.isNeedCaptcha(register)) {
            RegistActivityB.showCaptchaDialogFor(register);
        } else if (RegistActivityB.getCaptchaMode(register) == ContentEnums.CaptchaMode.GEETEST) {
            RegistActivityB.createAccountFor(register);
        } else {
            register.requestCreateAccount();
        }
    }
}
