/*
 * Reacts to touches on the SMS code field of whichever screen the constructor received. The trade
 * password screen brings up its number keyboard, and the registration screen resets its bottom
 * tip.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.SetTradePasswordActivity;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * Touching the SMS code field: the trade password screen brings up its number keyboard, the
 * registration clears its error tip.
 */
public class VerifyCodeTouchListener implements View.OnTouchListener {

    private final SetTradePasswordActivity tradePassword;
    private final RegistActivityB register;

    public VerifyCodeTouchListener(SetTradePasswordActivity activity) {
        this.tradePassword = activity;
        this.register = null;
    }

    public VerifyCodeTouchListener(RegistActivityB activity) {
        this.tradePassword = null;
        this.register = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (tradePassword != null) {
            KeyboardTouch.show(SetTradePasswordActivity.getKeyboardHelper(tradePassword), v, event);
        } else {
            RegistActivityB.resetBottomTipFor(register);
        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally and
        // can take focus.
        return false;
    }
}
