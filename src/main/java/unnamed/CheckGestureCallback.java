package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The server found the pattern drawn on the unlock screen right: the lock opens.
 */
public final class CheckGestureCallback implements ResponseCallback<RawContent> {
    private final UnlockGesturePasswordActivity activity;

    public CheckGestureCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        PatternListenerImpl.unlock(activity);
    }
}
