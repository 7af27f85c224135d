package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The banks that allow automatic deduction: whether the bound card can be used is shown on the bind form.
 */
public class AutoDeductResponseHandler implements ResponseCallback<BankAmountLimit> {

    private final TermlyPlanBindFragment fragment;

    public AutoDeductResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BankAmountLimit> response) {
        if (fragment.getView() != null) {
            TermlyPlanBindFragment.showAutoDeductBanks(fragment, response.getData());
        }
    }
}
