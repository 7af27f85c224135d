package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The token for a new gesture came: the old pattern is forgotten and the create-gesture screen
 * opens with the token.
 */
public final class CompleteResetCallback implements ResponseCallback<RawContent> {
    private final UnlockGesturePasswordActivity activity;

    public CompleteResetCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        RawContent content = response.getData();
        String token = content == null || content.getJson() == null ? null : content.getJson().optString("token", null);
        GesturePasswordManager.getInstance().clear();
        UnlockGesturePasswordActivity.startCreateGesture(activity, token);
    }
}
