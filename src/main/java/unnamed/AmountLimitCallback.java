package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanSettingActivity;

import org.json.JSONObject;

/**
 * The fast-pay limits per bank and the user's bound card ("bankName", "cardNumber" in the
 * answer) for the regular-invest settings.
 */
public class AmountLimitCallback implements ResponseCallback<BankAmountLimit> {

    private final TermlyPlanSettingActivity activity;

    public AmountLimitCallback(TermlyPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountLimit> response) {
        if (response.getData() != null) {
            TermlyPlanSettingActivity.setAmountLimit(activity, response.getData());
        }
        JSONObject json = response.getJson();
        if (json != null) {
            TermlyPlanSettingActivity.setBankName(activity, json.optString("bankName", null));
            TermlyPlanSettingActivity.setCardNumber(activity, json.optString("cardNumber", null));
        }
        TermlyPlanSettingActivity.refreshBoundCard(activity);
    }
}
