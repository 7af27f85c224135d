/*
 * Handles the reply to the fast-pay card submission on the recharge screen. It dismisses the
 * loading view, keeps the accountId if the reply has one, and then asks for the bank gateway in
 * every case.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.json.JSONObject;

/**
 * The card was submitted for fast pay: its account is kept and the payment channel asked for.
 */
public class SubmitBankAccountCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public SubmitBankAccountCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        // When a "data" object is present, only it is searched, so a "data" object without
        // accountId gives null even if the top level has one. Absent keys give null.
        String accountId = data != null ? data.optString("accountId", null) : json == null ? null : json.optString("accountId", null);
        // A null id leaves the accountId the activity already holds unchanged.
        if (accountId != null) {
            activity.accountId = accountId;
        }
        activity.queryBankGateway();
    }
}
