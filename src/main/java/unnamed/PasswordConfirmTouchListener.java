/*
 * Hands each touch on the confirmation field to KeyboardTouch.show, together with the activity's
 * keyboard helper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.SetTradePasswordActivity;

/**
 * Touching the trade password confirmation brings up the number keyboard.
 */
public class PasswordConfirmTouchListener implements View.OnTouchListener {

    private final SetTradePasswordActivity activity;

    public PasswordConfirmTouchListener(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardTouch.show(SetTradePasswordActivity.getKeyboardHelper(activity), v, event);
        // Returning false leaves the touch unconsumed, so the field still handles it as usual, for
        // example by placing the cursor.
        return false;
    }
}
