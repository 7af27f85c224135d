/*
 * Hands every focus change of the ID number field to KeyboardTouch.focus, along with the
 * authentication screen's keyboard helper.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * The ID number takes the screen's ID keyboard with the focus.
 */
public class IdNumberFocusListener implements View.OnFocusChangeListener {

    private final RealNameAuthenticationActivity activity;

    public IdNumberFocusListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The helper is read from the activity on every change, not stored, so it is whatever the
        // activity holds at that moment.
        KeyboardTouch.focus(RealNameAuthenticationActivity.getKeyboardHelper(activity), v, hasFocus);
    }
}
