package unnamed;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import solmero.com.R;

/**
 * The answer of the QQ sign-in: the token, its lifetime and the open id go to the login screen,
 * which then asks QQ for the user's nickname. The lifetime is kept for the login that follows.
 */
public class TencentResultListener implements IUiListener {

    private final AccountLoginActivity activity;
    private String expiresIn;

    public TencentResultListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            JSONObject values = (JSONObject) response;
            expiresIn = values.optString("expires_in");
            activity.handleQqTokenResponse(values);
        } else {
            onError(null);
        }
    }

    @Override
    public void onError(UiError error) {
        activity.dismissLoading(true);
        ToastUtils2.showTextRes(activity, R.string.first_error300003);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading(true);
    }
}
