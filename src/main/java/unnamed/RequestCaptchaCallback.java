/*
 * Reacts to a successful send of the registration code by closing the loading indicator and
 * starting the countdown on the verify-code button.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.AccountRegisterActivity;

/**
 * The registration SMS code was sent: the send button counts down.
 */
public class RequestCaptchaCallback implements ResponseCallback<RawContent> {

    private final AccountRegisterActivity activity;

    public RequestCaptchaCallback(AccountRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        // The button is reached through a static accessor on the activity, which takes the
        // activity as its argument.
        AccountRegisterActivity.getVerifyCodeButton(activity).startCountdown();
    }
}
