/*
 * After the password reset code is sent again, the loading indicator is closed and the fetch-code
 * button starts its countdown.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;

/**
 * The reset code was sent again: the fetch button counts down.
 */
public class SendCodeResponseCallback implements ResponseCallback<RawContent> {

    private final PasswordVerificationActivity activity;

    public SendCodeResponseCallback(PasswordVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        PasswordVerificationActivity.getFetchCodeButton(activity).startCountdown();
    }
}
