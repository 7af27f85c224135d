/*
 * Once the reset code is accepted, hides the loading indicator, enables the next-step button again
 * and moves the verification screen on to the new password step.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;

/**
 * The reset code was accepted: the new password step opens.
 */
public class VerifyCodeResponseCallback implements ResponseCallback<RawContent> {

    private final PasswordVerificationActivity activity;

    public VerifyCodeResponseCallback(PasswordVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        PasswordVerificationActivity.getNextStepButton(activity).setEnabled(true);
        // Navigation comes last, after the screen's own state has been restored.
        PasswordVerificationActivity.navigateFrom(activity);
    }
}
