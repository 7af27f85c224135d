/*
 * Shows the bound card's bank and number on the regular-invest settings page. Both values are read
 * straight from the raw JSON answer, not from the typed BankAmountMaxLimit content.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanSettingFragment;

import org.json.JSONObject;

/**
 * The user's bound card ("bankName", "cardNumber" in the bind state answer), shown on the
 * regular-invest settings.
 */
public class BankLimitCallback2 implements ResponseCallback<BankAmountMaxLimit> {

    private final TermlyPlanSettingFragment fragment;

    public BankLimitCallback2(TermlyPlanSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        // With no view (the fragment is detached or destroyed), there are no widgets to update, so
        // the answer is dropped.
        if (fragment.getView() == null) {
            return;
        }
        JSONObject json = response.getJson();
        // optString with a null fallback gives null for an absent key, so a missing field reaches
        // setBoundCard as null rather than as an empty string.
        TermlyPlanSettingFragment.setBoundCard(fragment, json == null ? null : json.optString("bankName", null),
                json == null ? null : json.optString("cardNumber", null));
    }
}
