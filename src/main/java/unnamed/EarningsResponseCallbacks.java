/*
 * Builds callbacks for the per-plan earnings summary that keep no state of their own. Each
 * response is handed, along with the activity given to create, to
 * EarningsReportTTZActivity.deliverResponse.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.PlanAccEarningSummaryContent;
import com.solmero.lender.ui.account.assets.EarningsReportTTZActivity;

/**
 * The earnings of each plan for the earnings report.
 */
public final class EarningsResponseCallbacks {

    private EarningsResponseCallbacks() {
    }

    /**
     * Returns a new callback on each call; it keeps the activity reference until its response
     * arrives.
     */
    public static ResponseCallback<PlanAccEarningSummaryContent> create(final EarningsReportTTZActivity activity) {
        return new ResponseCallback<PlanAccEarningSummaryContent>() {
            @Override
            public void onResponse(APIResponse<PlanAccEarningSummaryContent> response) {
                EarningsReportTTZActivity.deliverResponse(activity, response);
            }
        };
    }
}
