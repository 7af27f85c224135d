package unnamed;

import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * Clears a wrong pattern from the unlock screen after it was shown, for the next try.
 */
public final class ResetRunnable implements Runnable {
    private final UnlockGesturePasswordActivity activity;

    public ResetRunnable(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnlockGesturePasswordActivity.getPatternView(activity).clearPattern();
    }
}
