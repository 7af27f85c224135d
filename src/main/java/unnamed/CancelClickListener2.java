/*
 * Closes the change-gesture prompt when its cancel view is tapped, by finishing the prompt screen
 * without sending any request.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.safe.RequestChangeGesturePasswordActivity;

/**
 * "Not now" of the change-gesture prompt.
 */
public class CancelClickListener2 implements View.OnClickListener {

    private final RequestChangeGesturePasswordActivity activity;

    public CancelClickListener2(RequestChangeGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing the prompt returns the user to the screen beneath it.
        activity.finish();
    }
}
