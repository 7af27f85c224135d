/*
 * When the password change answers, shows the success string as a toast and then finishes the
 * screen; the answer's content is not read.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.AccountResetPasswordFragment;

import solmero.com.R;

/**
 * The password was changed: the screen says so and closes.
 */
public class PasswordChangeCallback implements ResponseCallback<RawContent> {

    private final AccountResetPasswordFragment activity;

    public PasswordChangeCallback(AccountResetPasswordFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        Toaster.show(activity, R.string.error_pwd_success);
        activity.finish();
    }
}
