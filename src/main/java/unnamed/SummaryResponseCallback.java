/*
 * Factory for the holdings report's summary callback. The returned callback passes each reply
 * unchanged to AssetsHoldingReportFragment.forwardSummaryResponse, along with the fragment
 * captured at creation.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;
import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

/**
 * The account summary (the loans' outstanding principal) for the holdings report.
 */
public final class SummaryResponseCallback {

    private SummaryResponseCallback() {
    }

    public static ResponseCallback<AccountSummary> create(final AssetsHoldingReportFragment fragment) {
        return new ResponseCallback<AccountSummary>() {
            @Override
            public void onResponse(APIResponse<AccountSummary> response) {
                // The reply is not inspected here, even when its data is null.
                AssetsHoldingReportFragment.forwardSummaryResponse(fragment, response);
            }
        };
    }
}
