package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * The session fetched again after a login (the gesture lock needs its token): the screen then
 * checks whether the user changed.
 */
public class SessionFetchCallback implements ResponseCallback<RawContent> {

    private final AccountLoginActivity activity;

    public SessionFetchCallback(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        SessionManager.markSessionActive(true);
        activity.dismissLoading(true);
        activity.handleUserChanged();
    }
}
