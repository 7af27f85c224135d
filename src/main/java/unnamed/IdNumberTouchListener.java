/*
 * Hands every touch on the ID number field to KeyboardTouch.show, along with the authentication
 * screen's keyboard helper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * Touching the ID number brings up the screen's ID keyboard.
 */
public class IdNumberTouchListener implements View.OnTouchListener {

    private final RealNameAuthenticationActivity activity;

    public IdNumberTouchListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardTouch.show(RealNameAuthenticationActivity.getKeyboardHelper(activity), v, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
