/*
 * Gives the per-bank automatic deduction limits to the regular-invest settings fragment as its
 * amount bounds. An answer without data, or a fragment whose view is gone, changes nothing.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanSettingFragment;

/**
 * The automatic deduction limits per bank, for the regular amount's bounds.
 */
public class AutoDeductCallback2 implements ResponseCallback<BankAmountLimit> {

    private final TermlyPlanSettingFragment fragment;

    public AutoDeductCallback2(TermlyPlanSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BankAmountLimit> response) {
        if (response.getData() != null && fragment.getView() != null) {
            TermlyPlanSettingFragment.setAmountLimit(fragment, response.getData());
        }
    }
}
