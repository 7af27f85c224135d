/*
 * Reloads the registration captcha picture on a tap. The url carries the current time, so each tap
 * requests a different url rather than the one the image view already shows.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.AccountRegisterActivity;

/**
 * Tapping the captcha image loads a new one.
 */
public class CaptchaImageClickListener implements View.OnClickListener {

    private final AccountRegisterActivity activity;

    public CaptchaImageClickListener(AccountRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountRegisterActivity.getCaptchaImageView(activity).setImageUrl(CaptchaUrls.getCaptchaUrl(), false);
    }
}
