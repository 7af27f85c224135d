package unnamed;

import com.solmero.android.common.AppContext;
import com.solmero.android.network.APIResponse;

/**
 * Callbacks of requests that refresh the user's details in the background: once answered, the
 * screens showing the profile are told to reload it.
 */
public final class ProfileUpdateCallbacks {

    private ProfileUpdateCallbacks() {
    }

    public static ResponseCallback<RawContent> create() {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                MainNavigator.onRealNameAuthenticated(AppContext.getContext());
            }
        };
    }
}
