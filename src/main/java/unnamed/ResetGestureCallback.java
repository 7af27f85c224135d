package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The user's profile is there (the session holds): the unlock screen asks for a token to set a
 * new gesture.
 */
public final class ResetGestureCallback implements ResponseCallback<GetProfileContent> {
    private final UnlockGesturePasswordActivity activity;

    public ResetGestureCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.hideLoading();
        UnlockGesturePasswordActivity.completeResetFor(activity);
    }
}
