package unnamed;

import com.solmero.android.common.AppContext;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * The callback of the profile reloaded in the background after a real-name check: the screens
 * showing the profile are told to reload it.
 */
public final class ResponseHandlers {

    private ResponseHandlers() {
    }

    public static ResponseCallback<GetProfileContent> create() {
        return new ResponseCallback<GetProfileContent>() {
            @Override
            public void onResponse(APIResponse<GetProfileContent> response) {
                MainNavigator.onRealNameAuthenticated(AppContext.getContext());
            }
        };
    }
}
