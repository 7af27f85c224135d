/*
 * After the registration code is sent from the phone-check screen, the loading indicator is closed
 * and that screen's countdown starts, as SendSettingCodeCallback does for the setting code.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * The registration code was sent: the send button counts down.
 */
public class SendVerifyPhoneCallback implements ResponseCallback<RawContent> {

    private final AccountVerifyCellphoneActivity activity;

    public SendVerifyPhoneCallback(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        AccountVerifyCellphoneActivity.startCountdown(activity);
    }
}
