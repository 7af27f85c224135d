/*
 * After a successful reset it shows the success toast and finishes the screen; it does not dismiss
 * any loading indicator.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.AccountResetPasswordActivity;

import solmero.com.R;

/**
 * The password was reset: the screen says so and closes.
 */
public class ResetPasswordCallback implements ResponseCallback<RawContent> {

    private final AccountResetPasswordActivity activity;

    public ResetPasswordCallback(AccountResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        ToastUtils2.show(activity, R.string.action_reset_password_success);
        activity.finish();
    }
}
