/*
 * After a successful trade-password reply, the screen dismisses its loading view, shows a success
 * toast, sets RESULT_OK for its caller and finishes.
 */
package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.SetTradePasswordActivity;

import solmero.com.R;

/**
 * The trade password was set: the screen says so and closes with RESULT_OK.
 */
public class SubmitPasswordCallback implements ResponseCallback<RawContent> {

    private final SetTradePasswordActivity activity;

    public SubmitPasswordCallback(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        ToastUtils2.show(activity, R.string.change_trade_key_toast_success);
        // The result must be set before finish so that the starting screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
