package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * Touching the password field of the unlock screen's dialog clears the last error shown there.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    private final UnlockGesturePasswordActivity activity;

    public DialogTouchListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView error = UnlockGesturePasswordActivity.getErrorView(activity);
        if (error != null) {
            error.setText("");
        }
        return false;
    }
}
