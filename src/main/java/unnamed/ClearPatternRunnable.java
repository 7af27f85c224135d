package unnamed;

import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;

/**
 * Clears a too-short or wrong pattern from the create-gesture screen after it was shown.
 */
public final class ClearPatternRunnable implements Runnable {
    private final CreateGesturePasswordActivity activity;

    public ClearPatternRunnable(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateGesturePasswordActivity.getLockPatternView(activity).clearPattern();
    }
}
