/*
 * Factory whose callback keeps the fragment, report node, adapter and view given at creation and
 * forwards them with the reply to AssetsHoldingReportFragment.forwardHoldingsResponse, which
 * handles it.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

/**
 * A plan's holdings, for its line of the holdings report.
 */
public final class HoldingsResponseCallback {

    private HoldingsResponseCallback() {
    }

    public static ResponseCallback<MyPlansHoldDetailsContent> create(final AssetsHoldingReportFragment fragment,
            final ReportNode node, final ReportAdapter adapter, final View view) {
        return new ResponseCallback<MyPlansHoldDetailsContent>() {
            @Override
            public void onResponse(APIResponse<MyPlansHoldDetailsContent> response) {
                // The captured node and view tell the handler which report line the reply belongs
                // to.
                AssetsHoldingReportFragment.forwardHoldingsResponse(fragment, node, adapter, view, response);
            }
        };
    }
}
