/*
 * Clears the typed captcha answer each time a new captcha picture finishes loading, so an answer
 * to the old picture is not sent. The constructor used decides which screen this applies to: one
 * sets the forgotten-password screen, the other the new-phone screen.
 */
package unnamed;

import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;

import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * A new captcha picture is shown on the new-phone screen: the answer to the old one is cleared.
 */
public final class CaptchaLoadListener implements NetImageView.ImageLoadSuccessListener {

    private AccountForgetPasswordActivity forget;

    public CaptchaLoadListener(AccountForgetPasswordActivity activity) {
        this.activity = null;
        this.forget = activity;
    }

    private final SettingBindNewCallActivity activity;

    public CaptchaLoadListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The forgotten-password screen hands over its captcha field directly, so it is cleared
        // without any lookup.
        if (forget != null) {
            AccountForgetPasswordActivity.getCaptchaEditText(forget).setText("");
            return;
        }
        MyEditText captcha = (MyEditText) SettingBindNewCallActivity.findView(activity, R.id.set_bind_phone_captcha_et);
        // The new-phone screen looks up its field by id, and the clear is skipped if no such view
        // is found.
        if (captcha != null) {
            captcha.setText("");
        }
    }
}
