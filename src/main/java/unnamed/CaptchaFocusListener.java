/*
 * Passes each focus change of the registration captcha field to KeyboardTouch, along with the
 * screen's keyboard helper, the field, and whether the field gained focus.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * The captcha field takes the screen's keyboard with the focus.
 */
public class CaptchaFocusListener implements View.OnFocusChangeListener {

    private final RegistActivity1 activity;

    public CaptchaFocusListener(RegistActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardTouch.focus(RegistActivity1.getKeyboardHelper(activity), v, hasFocus);
    }
}
