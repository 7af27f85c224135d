package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.json.JSONObject;

/**
 * The payment channel of the recharge: LianLian pays with the verified card (or prepares fast pay
 * for a new one); the depository bank pays directly when the account is certified there, else
 * after its confirmation.
 */
public class BankGatewayCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public BankGatewayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        String channel = data == null ? "LLPAY" : data.optString("channel", "LLPAY");
        if (data != null && data.has("accountId")) {
            activity.accountId = data.optString("accountId");
        }
        if ("HFB".equals(channel)) {
            if (data != null && data.optBoolean("certified")) {
                activity.launchHfPay();
            } else {
                activity.launchHfPayDialog();
            }
        } else if (activity.cardVerified) {
            activity.requestAuthPay();
        } else {
            activity.requestFastPayPrepare();
        }
    }
}
