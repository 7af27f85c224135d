package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.RecentOneYearContent;
import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

/**
 * The last twelve months' earnings for the yearly report.
 */
public final class RecentCallbacks {

    private RecentCallbacks() {
    }

    public static ResponseCallback<RecentOneYearContent> create(final EarningsReportLatestYearActivity activity) {
        return new ResponseCallback<RecentOneYearContent>() {
            @Override
            public void onResponse(APIResponse<RecentOneYearContent> response) {
                EarningsReportLatestYearActivity.dispatchRecentLoaded(activity, response);
            }
        };
    }
}
