package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * Callbacks of the user's account information.
 */
public final class AccountInfoCallback {

    private AccountInfoCallback() {
    }

    /** After a login the main screen goes on to load the user's real-name state. */
    public static ResponseCallback<GetProfileContent> create(final MainActivity activity) {
        return new ResponseCallback<GetProfileContent>() {
            @Override
            public void onResponse(APIResponse<GetProfileContent> response) {
                MainActivity.loadRealNameInfoFor(activity);
            }
        };
    }
}
