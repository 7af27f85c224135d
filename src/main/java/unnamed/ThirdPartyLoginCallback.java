package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * A third-party login went through: the session is open and the login completes (the profile
 * is fetched next). An account not yet bound answers with an error, which the screen handles.
 */
public class ThirdPartyLoginCallback implements ResponseCallback<ThirdPartyLoginContent> {

    private final AccountLoginActivity activity;

    public ThirdPartyLoginCallback(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        SessionManager.markSessionActive(true);
        activity.completeLogin();
    }
}
