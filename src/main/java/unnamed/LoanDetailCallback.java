/*
 * Stores a loan detail response in the basic-info fragment. When the stored detail is non-null and
 * the fragment has a view, it binds the detail into the fragment's verified-content layout through
 * the fragment's info binder.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.LoanDetail;
import com.solmero.lender.ui.loan.LoanDetailsBasicInfoFragment;

/**
 * Shows a loan's details in its basic-information tab.
 */
public class LoanDetailCallback implements ResponseCallback<LoanDetail> {

    private final LoanDetailsBasicInfoFragment fragment;

    public LoanDetailCallback(LoanDetailsBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<LoanDetail> response) {
        LoanDetailsBasicInfoFragment.refreshContent(fragment);
        // The detail returned by the setter is the one bound, not the raw response data.
        LoanDetail detail = LoanDetailsBasicInfoFragment.setLoanDetail(fragment, response.getData());
        if (detail != null && fragment.getView() != null) {
            LoanDetailsBasicInfoFragment.getInfoBinder(fragment).bind(detail,
                    LoanDetailsBasicInfoFragment.getVerifiedContent(fragment));
        }
    }
}
