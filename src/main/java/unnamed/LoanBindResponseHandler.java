package unnamed;

import com.solmero.android.network.APIResponse;
import unnamed.RawContent;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The bound card was confirmed for the depository: its account is opened next.
 */
public class LoanBindResponseHandler implements ResponseCallback<RawContent> {

    private final TermlyPlanBindFragment fragment;

    public LoanBindResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        TermlyPlanBindFragment.createAccount(fragment);
    }
}
