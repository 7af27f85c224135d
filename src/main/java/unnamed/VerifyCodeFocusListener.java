package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.SetTradePasswordActivity;

/**
 * The SMS code field of the trade password screen takes the number keyboard with the focus.
 */
public class VerifyCodeFocusListener implements View.OnFocusChangeListener {

    private final SetTradePasswordActivity activity;

    public VerifyCodeFocusListener(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardTouch.focus(SetTradePasswordActivity.getKeyboardHelper(activity), v, hasFocus);
    }
}
