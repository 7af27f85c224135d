package unnamed;

import com.solmero.lender.ui.account.AccountLoginActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * The web container's credential login: once the session is open, the page loads.
 */
public final class LoginCallback implements ResponseCallback<ThirdPartyLoginContent> {

    /** The login screen: the account typed is remembered and the login completes. */
    private AccountLoginActivity login;
    private String account;

    public LoginCallback(AccountLoginActivity activity, String account) {
        this.activity = null;
        this.login = activity;
        this.account = account;
    }

    private final WebViewActivity activity;

    public LoginCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        if (login != null) {
            login.saveAccount(account);
            SessionManager.markSessionActive(true);
            login.completeLogin();
            return;
        }
        if (response.isSuccess()) {
            SessionManager.markSessionActive(true);
            activity.onLoginSuccess();
        }
    }
}
