package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;

/**
 * Touching the account field clears the tip; the touch goes on to the field.
 */
public class AccountTouchListener implements View.OnTouchListener {

    private final AccountForgetPasswordActivity activity;

    public AccountTouchListener(AccountForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AccountForgetPasswordActivity.clearTipFrom(activity);
        return false;
    }
}
