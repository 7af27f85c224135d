package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.BindCallActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindAccountActivity;

/**
 * An account was bound. The bind-call screen reloads the profile to learn the new state; the
 * third-party binding is now logged in and checks its session.
 */
public class BindAccountCallback implements ResponseCallback<RawContent> {

    private final BindCallActivity bindCall;
    private final BindAccountActivity bindAccount;

    public BindAccountCallback(BindCallActivity activity) {
        this.bindCall = activity;
        this.bindAccount = null;
    }

    public BindAccountCallback(BindAccountActivity activity) {
        this.bindCall = null;
        this.bindAccount = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        if (bindCall != null) {
            BindCallActivity.refreshBindStatus(bindCall);
        } else {
            SessionManager.markSessionActive(true);
            BindAccountActivity.callCheckSession(bindAccount);
        }
    }
}
