package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The login password given on the unlock screen is right: its dialog closes and the user draws
 * a new pattern.
 */
public final class VerifyGestureCallback implements ResponseCallback<RawContent> {
    private final UnlockGesturePasswordActivity activity;

    public VerifyGestureCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        UnlockGesturePasswordActivity.dismissDialogFor(activity);
        UnlockGesturePasswordActivity.completeResetFor(activity);
    }
}
