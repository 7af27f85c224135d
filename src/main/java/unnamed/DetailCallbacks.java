/*
 * Hands the yearly report's earnings-by-kind answer back to the report screen through a callback
 * bound to that screen.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;
import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

/**
 * The earnings by kind for the yearly report.
 */
public final class DetailCallbacks {

    private DetailCallbacks() {
    }

    /**
     * Each call returns a new callback for the given screen, and every response, even one without
     * data, is passed on unfiltered.
     */
    public static ResponseCallback<EarningsDetailContent> create(final EarningsReportLatestYearActivity activity) {
        return new ResponseCallback<EarningsDetailContent>() {
            @Override
            public void onResponse(APIResponse<EarningsDetailContent> response) {
                EarningsReportLatestYearActivity.dispatchDetailLoaded(activity, response);
            }
        };
    }
}
