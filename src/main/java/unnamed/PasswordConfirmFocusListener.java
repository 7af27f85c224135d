/*
 * Passes each focus change of the confirmation field to KeyboardTouch.focus, with the activity's
 * keyboard helper, the view and whether the view gained focus.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.SetTradePasswordActivity;

/**
 * The trade password confirmation takes the number keyboard with the focus.
 */
public class PasswordConfirmFocusListener implements View.OnFocusChangeListener {

    private final SetTradePasswordActivity activity;

    public PasswordConfirmFocusListener(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardTouch.focus(SetTradePasswordActivity.getKeyboardHelper(activity), v, hasFocus);
    }
}
