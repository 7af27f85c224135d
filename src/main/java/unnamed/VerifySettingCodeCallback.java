/*
 * Once the settings code is accepted, hides the loading indicator and closes the phone check
 * screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * The settings code was accepted: the phone check ends successfully.
 */
public class VerifySettingCodeCallback implements ResponseCallback<RawContent> {

    private final AccountVerifyCellphoneActivity activity;

    public VerifySettingCodeCallback(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        // The result is set before finish so that the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
