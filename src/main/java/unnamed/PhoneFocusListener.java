/*
 * Passes focus changes of a phone field to a keyboard helper, from either the registration screen
 * or the fast-registration bind screen. Each constructor sets one screen and leaves the other
 * null, and onFocusChange picks the helper by which screen is set.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;

/**
 * The phone field takes the screen's number keyboard with the focus.
 */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    private final RegistActivity1 register;
    private final BindFastRegistActivity fastRegist;

    public PhoneFocusListener(RegistActivity1 activity) {
        this.register = activity;
        this.fastRegist = null;
    }

    public PhoneFocusListener(BindFastRegistActivity activity) {
        this.register = null;
        this.fastRegist = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardTouch.focus(register != null ? RegistActivity1.getKeyboardHelper(register)
                : BindFastRegistActivity.getKeyboardHelper(fastRegist), v, hasFocus);
    }
}
