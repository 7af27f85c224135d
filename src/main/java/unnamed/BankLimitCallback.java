package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The card was submitted from the add-card screen: the screen closes with RESULT_OK.
 */
public final class BankLimitCallback implements ResponseCallback<RawContent> {
    private final AddBankCardActivity activity;

    public BankLimitCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
