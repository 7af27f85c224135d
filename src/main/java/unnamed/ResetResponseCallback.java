/*
 * Once the reset code is sent, it closes the loading indicator, re-enables the submit button and
 * starts PasswordVerificationActivity with the account under the "email" extra.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;
import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;

/**
 * The reset code was sent: the code step opens for the account.
 */
public class ResetResponseCallback implements ResponseCallback<RawContent> {

    private final AccountForgetPasswordActivity activity;
    private final String account;

    public ResetResponseCallback(AccountForgetPasswordActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        // Re-enabled here so the user can send again after coming back, since the forget-password
        // screen is not finished and stays underneath.
        AccountForgetPasswordActivity.getSubmitButton(activity).setEnabled(true);
        Intent intent = new Intent(activity, PasswordVerificationActivity.class);
        intent.putExtra("email", account);
        activity.startActivity(intent);
    }
}
