package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.SetTradePasswordActivity;

/**
 * The new trade password field takes the number keyboard with the focus.
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {

    private final SetTradePasswordActivity activity;

    public PasswordFocusListener(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardTouch.focus(SetTradePasswordActivity.getKeyboardHelper(activity), v, hasFocus);
    }
}
