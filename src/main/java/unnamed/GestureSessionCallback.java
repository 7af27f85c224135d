package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainActivity;

/**
 * The user's web session after a login state change: it is open; the answer's registration
 * agreement state may ask the user to read a new agreement; after a login the account
 * information is loaded.
 */
public class GestureSessionCallback implements ResponseCallback<RawContent> {

    private final MainActivity activity;
    private final String sessionStatus;

    public GestureSessionCallback(MainActivity activity, String sessionStatus) {
        this.activity = activity;
        this.sessionStatus = sessionStatus;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        SessionManager.markSessionActive(SessionManager.getInstance().isLoggedIn());
        MainActivity.applyRegistrationStatus(activity, response);
        if ("solmero.com.action.LOGIN".equals(sessionStatus)) {
            MainActivity.refreshAccountInfo(activity);
        }
    }
}
