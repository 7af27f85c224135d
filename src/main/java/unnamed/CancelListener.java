package unnamed;

import android.view.View;

import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;

/**
 * Cancel (or "skip") on the create-gesture screen: leaving is confirmed first when it is offered
 * as a skip.
 */
public final class CancelListener implements View.OnClickListener {
    private final CreateGesturePasswordActivity activity;

    public CancelListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateGesturePasswordActivity.triggerConfirmCancel(activity);
    }
}
