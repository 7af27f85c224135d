/*
 * Turns a QQ user-info answer into an OAuth login of type QQ on the login screen. The login uses
 * the token from the activity's Tencent instance, the expiry kept by its token listener and the
 * nickname from the answer. An error or a cancel only closes the loading indicator.
 */
package unnamed;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The QQ user's information: with the nickname the login screen logs in with the QQ token
 * (type QQ).
 */
public class UserInfoListener implements IUiListener {

    private final AccountLoginActivity activity;

    public UserInfoListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // An answer that is not a JSONObject gives a null nickname instead of failing.
        String nickname = response instanceof JSONObject ? ((JSONObject) response).optString("nickname") : null;
        QQToken token = activity.tencent.getQQToken();
        // The expiry is known only when the activity's listener is a TencentResultListener;
        // otherwise null is passed on.
        String expiresIn = activity.tencentResultListener instanceof TencentResultListener
                ? ((TencentResultListener) activity.tencentResultListener).getExpiresIn() : null;
        activity.loginWithOAuth("QQ", token.getAccessToken(), expiresIn, token.getOpenId(), nickname);
    }

    @Override
    public void onError(UiError error) {
        activity.dismissLoading(true);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading(true);
    }
}
