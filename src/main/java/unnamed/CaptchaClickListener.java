/*
 * Loads a new captcha picture when the captcha image is tapped, on either the forgotten-password
 * screen or the new-phone screen. Which screen is used depends on the constructor that built the
 * listener. Only one of the two screen fields is set, and the forgotten-password field is checked
 * first.
 */
package unnamed;

import unnamed.CaptchaUrls;

import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;

import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * Tapping the captcha picture of the new-phone screen loads another one.
 */
public final class CaptchaClickListener implements View.OnClickListener {

    private AccountForgetPasswordActivity forget;

    public CaptchaClickListener(AccountForgetPasswordActivity activity) {
        this.activity = null;
        this.forget = activity;
    }

    private final SettingBindNewCallActivity activity;

    public CaptchaClickListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The forgotten-password screen uses the older www captcha url and also clears its tip
        // line.
        if (forget != null) {
            AccountForgetPasswordActivity.getCaptchaImageView(forget).setImageUrl(CaptchaUrls.getUrl(), false);
            AccountForgetPasswordActivity.clearTipFrom(forget);
            return;
        }
        // The new-phone screen asks for its captcha at a separate API path, with a time stamp
        // added so the url changes on every tap.
        SettingBindNewCallActivity.getBindCaptchaImageView(activity).setImageUrl(CaptchaUrlBuilder.build(), false);
    }
}
