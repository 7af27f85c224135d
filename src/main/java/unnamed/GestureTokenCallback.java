/*
 * Pulls the "token" string from the reply's JSON and opens the create-gesture screen with it.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.safe.RequestChangeGesturePasswordActivity;

/**
 * The token for setting a new gesture: the gesture screen opens with it.
 */
public class GestureTokenCallback implements ResponseCallback<RawContent> {

    private final RequestChangeGesturePasswordActivity activity;

    public GestureTokenCallback(RequestChangeGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        RawContent content = response.getData();
        // The token is null when the reply has no data, no JSON or no "token" key; the screen is
        // opened in every case.
        String token = content == null || content.getJson() == null ? null : content.getJson().optString("token", null);
        RequestChangeGesturePasswordActivity.callOpenCreateGesture(activity, token);
    }
}
