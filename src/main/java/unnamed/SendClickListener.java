package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * "Send again" on the phone check: the settings code, or the registration code, is sent again.
 */
public class SendClickListener implements View.OnClickListener {

    private final AccountVerifyCellphoneActivity activity;

    public SendClickListener(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("settingPage".equals(AccountVerifyCellphoneActivity.getFromActivity(activity))) {
            AccountVerifyCellphoneActivity.resendSettingCode(activity);
        } else {
            AccountVerifyCellphoneActivity.verifyPhone(activity);
        }
    }
}
