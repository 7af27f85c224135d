/*
 * Reacts to a touch on a password field for one of four screens. Each public constructor binds
 * exactly one screen and leaves the other three references null. onTouch tests them in a fixed
 * order and runs that screen's branch. It always returns false, so the field itself still receives
 * the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.SetTradePasswordActivity;
import com.solmero.lender.ui.account.forgetpassword.PasswordNewActivity;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * Touching a password field clears the screen's error tip (on the trade password screen it brings
 * up the number keyboard instead); the touch goes on to the field.
 */
public class PasswordTouchListener implements View.OnTouchListener {

    /**
     * Only one of these four is set by each public constructor; the order of the null tests in
     * onTouch decides the branch.
     */
    private final AccountLoginActivity login;
    private final SetTradePasswordActivity tradePassword;
    private final PasswordNewActivity newPassword;
    private final RegistActivityB register;

    public PasswordTouchListener(AccountLoginActivity activity) {
        this(activity, null, null, null);
    }

    public PasswordTouchListener(SetTradePasswordActivity activity) {
        this(null, activity, null, null);
    }

    public PasswordTouchListener(PasswordNewActivity activity) {
        this(null, null, activity, null);
    }

    public PasswordTouchListener(RegistActivityB activity) {
        this(null, null, null, activity);
    }

    private PasswordTouchListener(AccountLoginActivity login, SetTradePasswordActivity tradePassword,
            PasswordNewActivity newPassword, RegistActivityB register) {
        this.login = login;
        this.tradePassword = tradePassword;
        this.newPassword = newPassword;
        this.register = register;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (login != null) {
            // The empty string clears the login tip on every touch, before any key is typed.
            login.tvTip.setText("");
        } else if (tradePassword != null) {
            KeyboardTouch.show(SetTradePasswordActivity.getKeyboardHelper(tradePassword), v, event);
        } else if (newPassword != null) {
            PasswordNewActivity.clearTipFrom(newPassword);
        } else {
            // Reached when the first three references are null, which leaves the registration
            // screen as the bound one.
            RegistActivityB.resetBottomTipFor(register);
        }
        // False passes the event on, so the EditText still takes focus and places its cursor.
        return false;
    }
}
