/*
 * Reads the bank name straight from the bind-state answer's raw JSON, not from its typed content,
 * and shows it on the regular plan management screen.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * The bank the regular plan deducts from ("bankName" in the bind state answer).
 */
public class BindStatusCallback2 implements ResponseCallback<BankAmountMaxLimit> {

    private final TermlyPlanManageActivity activity;

    public BindStatusCallback2(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        // No JSON, or no bankName key, passes null to showBank.
        TermlyPlanManageActivity.showBank(activity,
                response.getJson() == null ? null : response.getJson().optString("bankName", null));
    }
}
