/*
 * After the setting-change code is sent, the loading indicator is closed and the phone screen's
 * countdown starts, the same steps SendVerifyPhoneCallback takes for the registration code.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * The settings code was sent: the send button counts down.
 */
public class SendSettingCodeCallback implements ResponseCallback<RawContent> {

    private final AccountVerifyCellphoneActivity activity;

    public SendSettingCodeCallback(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        AccountVerifyCellphoneActivity.startCountdown(activity);
    }
}
