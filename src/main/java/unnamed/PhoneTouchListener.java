/*
 * Handles touches on a phone field for the login screen or the registration screen, whichever the
 * constructor set. A login touch clears that screen's tip text; a registration touch goes to that
 * screen's own onTouch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * Touching the phone field clears the screen's tip; the touch goes on to the field.
 */
public class PhoneTouchListener implements View.OnTouchListener {

    private final AccountLoginActivity login;
    private final RegistActivity1 register;

    public PhoneTouchListener(AccountLoginActivity activity) {
        this.login = activity;
        this.register = null;
    }

    public PhoneTouchListener(RegistActivity1 activity) {
        this.login = null;
        this.register = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (login != null) {
            login.tvTip.setText("");
        } else {
            register.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and places
        // the cursor.
        return false;
    }
}
