package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.AccountRegisterActivity;

/**
 * The "send code" button of the registration: the SMS code is asked for with the image captcha.
 */
public class CaptchaRefreshClickListener implements View.OnClickListener {

    private final AccountRegisterActivity activity;

    public CaptchaRefreshClickListener(AccountRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountRegisterActivity.requestCaptchaVerify(activity);
    }
}
