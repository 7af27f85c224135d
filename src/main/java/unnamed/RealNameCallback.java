package unnamed;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;

/**
 * Callbacks of the user's real-name state.
 */
public final class RealNameCallback {

    private RealNameCallback() {
    }

    /** The real-name state was loaded: the screens showing the profile are told. */
    public static ResponseCallback<RawContent> create() {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                if (AppContext.getContext() != null) {
                    LocalBroadcasts.sendEvent(AppContext.getContext(), "solmero.com.action.UPDATE_PROFILE", null);
                }
            }
        };
    }
}
