/*
 * One touch listener serves two screens, chosen by the constructor that built it. For the password
 * verification screen, every touch clears that screen's tip. For the new-phone screen, the app's
 * numeric keyboard comes up for the code field when the finger lifts.
 */
package unnamed;

import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * Touching the verification code field of the new-phone screen brings up the app's keyboard for it.
 */
public final class CodeTouchListener implements View.OnTouchListener {

    /**
     * Only the first constructor sets this, and a non-null value selects the verification
     * behaviour.
     */
    private PasswordVerificationActivity verification;

    public CodeTouchListener(PasswordVerificationActivity activity) {
        this.activity = null;
        this.verification = activity;
    }

    private final SettingBindNewCallActivity activity;

    public CodeTouchListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (verification != null) {
            PasswordVerificationActivity.clearTipFrom(verification);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            NumberTouchListener.showKeyboard(activity, SettingBindNewCallActivity.getBindVerifyCodeInput(activity).getEditText(), InputType.TYPE_CLASS_NUMBER);
        }
        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
