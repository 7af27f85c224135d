/*
 * On a reply, hides the loading indicator, toasts that the reset mail was sent and finishes the
 * activity.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.AccountForgetPasswordActivity;

import solmero.com.R;

/**
 * The reset mail was sent: the screen says so and closes.
 */
public class ForgetPasswordCallback implements ResponseCallback<RawContent> {

    private final AccountForgetPasswordActivity activity;

    public ForgetPasswordCallback(AccountForgetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The response body is not read, so the toast and finish happen for any reply that reaches
     * this callback.
     */
    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        ToastUtils2.show(activity, R.string.reset_mail_sent);
        activity.finish();
    }
}
