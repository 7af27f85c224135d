package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;

/**
 * Back on the binding's first step (after binding a card elsewhere): once the user has a bound
 * bank ("bankName" in the bind state answer), the binding goes on to its settings step.
 */
public class PlanStatusCallback implements ResponseCallback<BankAmountMaxLimit> {

    private final TermlyRegularBindActivity activity;

    public PlanStatusCallback(TermlyRegularBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        String bank = response.getJson() == null ? null : response.getJson().optString("bankName", null);
        if (bank != null && !bank.isEmpty()) {
            activity.getIntent().putExtra("bank", bank);
            activity.onStepSelected(R.id.step2);
        }
    }
}
