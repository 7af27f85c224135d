/*
 * Response handler shared by two screens, selected by constructor. For recharge, it sends a second
 * request for the banks' limits. For the regular-invest settings, it stores the bank limits and
 * the bound card's details, then refreshes the card view.
 */
package unnamed;

import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanSettingActivity;

import org.json.JSONObject;

/**
 * The fast-pay limits per bank and the user's bound card ("bankName", "cardNumber" in the
 * answer) for the regular-invest settings.
 */
public class AmountLimitCallback<T extends JSONDeserializable> implements ResponseCallback<T> {

    /** The recharge screen: the recharge channel is known, the banks' limits on it are read next. */
    private RechargeActivity recharge;

    public AmountLimitCallback(RechargeActivity activity) {
        this.activity = null;
        this.recharge = activity;
    }


    private final TermlyPlanSettingActivity activity;

    public AmountLimitCallback(TermlyPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<T> response) {
        // This branch does not read its own response. The limits arrive in the nested callback,
        // which stores them on the activity before redrawing them.
        if (recharge != null) {
            recharge.sendRequest(new BankLimitRequest(), new ResponseCallback<BankAmountMaxLimit>() {
                @Override
                public void onResponse(APIResponse<BankAmountMaxLimit> limits) {
                    recharge.amountLimit = limits.getData();
                    recharge.refreshLimitView();
                }
            });
            return;
        }
        if (response.getData() != null) {
            TermlyPlanSettingActivity.setAmountLimit(activity, (BankAmountLimit) response.getData());
        }
        // Bank name and card number come from the raw JSON, not the typed data; a missing key
        // gives null.
        JSONObject json = response.getJson();
        if (json != null) {
            TermlyPlanSettingActivity.setBankName(activity, json.optString("bankName", null));
            TermlyPlanSettingActivity.setCardNumber(activity, json.optString("cardNumber", null));
        }
        // This runs even without data or JSON, so the view is redrawn with the values already set.
        TermlyPlanSettingActivity.refreshBoundCard(activity);
    }
}
