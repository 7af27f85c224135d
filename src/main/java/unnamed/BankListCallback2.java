/*
 * Stores the gateway banks and their limits on the bank list screen after dismissing its loading
 * indicator.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanBankListActivity;

/**
 * The banks of the gateway with their limits, kept by the bank list.
 */
public class BankListCallback2 implements ResponseCallback<BankAmountLimit> {

    private final TermlyPlanBankListActivity activity;

    public BankListCallback2(TermlyPlanBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountLimit> response) {
        activity.dismissLoading(true);
        // A null answer keeps any list stored earlier; a non-null answer replaces it even if its
        // inner list is null.
        if (response.getData() != null) {
            activity.bankLimits = response.getData().getData();
        }
    }
}
