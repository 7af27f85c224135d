/*
 * Submits a form when the keyboard's Done action fires on a password field. Each constructor binds
 * the listener to one screen, login or registration, and leaves the other reference null. Any
 * other editor action is left to the field's default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * "Done" on the password keyboard submits the form (the login, or the registration).
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Only one of these two is set; onEditorAction picks the screen by testing login alone.
     */
    private final AccountLoginActivity login;
    private final RegistActivityB register;

    public PasswordEditorActionListener(AccountLoginActivity activity) {
        this.login = activity;
        this.register = null;
    }

    public PasswordEditorActionListener(RegistActivityB activity) {
        this.login = null;
        this.register = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (login != null) {
            login.attemptLogin();
        } else {
            RegistActivityB.submitRegisterFor(register);
        }
        // Returning true consumes Done, so the field's own Done handling is skipped.
        return true;
    }
}
