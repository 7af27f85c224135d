/*
 * Carries the outcome of a Weibo sign-in to whichever screen built it: the login screen's
 * constructor leaves bindCall null, the settings screen's constructor leaves login null, and each
 * callback tests login first to pick the path. On the login path a valid token logs in with OAuth,
 * and any other token counts as a failure. On the settings path the token is sent to the server to
 * bind the account, and a toast reports success. A cancel only closes the login screen's loading
 * state.
 */
package unnamed;

import com.solmero.lender.ui.account.AccountLoginActivity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * The outcome of signing in to Weibo from the phone-binding screen: the Weibo account is bound
 * to the user's account; a failure is shown.
 */
public class WeiboAuthCallback implements WbAuthListener {

    /** The login screen's Weibo sign-in (the other constructor binds from the settings). */
    private AccountLoginActivity login;

    /**
     * Used by the login screen; leaves bindCall null.
     */
    public WeiboAuthCallback(AccountLoginActivity activity) {
        this.bindCall = null;
        this.login = activity;
    }

    private final SettingBindCallActivity bindCall;

    /**
     * Used by the settings screen; login stays null, so every callback takes the bind path.
     */
    public WeiboAuthCallback(SettingBindCallActivity activity) {
        this.bindCall = activity;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        if (login != null) {
            if (token != null && token.isSessionValid()) {
                // The SDK gives an absolute expiry in milliseconds, and the login call takes the
                // seconds left, clamped at 0 for a token already expired; a token expiring 600000
                // ms from now gives "600".
                long expiresIn = Math.max(0L, (token.getExpiresTime() - System.currentTimeMillis()) / 1000L);
                login.loginWithOAuth("WEIBO", token.getToken(), String.valueOf(expiresIn), token.getUid(), null);
            } else {
                // Passing null is possible here because onFailure returns early on the login path
                // and never reads the message.
                onFailure(null);
            }
            return;
        }
        bindCall.showLoading(false);
        // This path sends the absolute expiry time as it stands, not seconds left as on the login
        // path.
        bindCall.sendRequest(new BindAccountRequest(SessionManager.getInstance().getUserName(), null, "WEIBO",
                token.getUid(), String.valueOf(token.getExpiresTime()), token.getToken(), null),
                new ResponseCallback<RawContent>() {
                    @Override
                    public void onResponse(APIResponse<RawContent> response) {
                        bindCall.hideLoading();
                        ToastUtils2.show(bindCall, R.string.weibo_bind_success);
                    }
                });
    }

    @Override
    public void cancel() {
        if (login != null) {
            login.dismissLoading(true);
            return;
        }
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        if (login != null) {
            login.dismissLoading(true);
            ToastUtils2.show(login, solmero.com.R.string.first_error300003);
            return;
        }
        // Only the settings path reaches this line, where the SDK's message is shown as it came.
        ToastUtils2.show(bindCall, errorMessage.getErrorMessage());
    }
}
