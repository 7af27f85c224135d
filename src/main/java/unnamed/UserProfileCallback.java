package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * The profile fetched after a login: the login is saved with it (by phone number, or as a
 * third-party login when none was typed) and the login flow finishes.
 */
public class UserProfileCallback implements ResponseCallback<GetProfileContent> {

    private final AccountLoginActivity activity;

    public UserProfileCallback(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        GetProfileContent profile = response.getData();
        if (profile != null) {
            String account = activity.submittedPhoneNumber;
            ServiceContext.getInstance().saveLogin(account != null ? ServiceContext.LoginType.NormalLoggedIn
                    : ServiceContext.LoginType.ThirdPartyLoggedIn, account, profile);
            SessionManager.getInstance().login(account != null ? com.solmero.android.network.context.LoginType.NormalLoggedIn
                    : com.solmero.android.network.context.LoginType.ThirdPartyLoggedIn, account, null);
        }
        activity.dismissLoading(true);
        activity.finishWithLoginResult();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
