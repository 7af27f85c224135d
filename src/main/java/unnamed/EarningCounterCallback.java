/*
 * Hands the plan's earning data to the plan detail screen's calculator once the answer arrives.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.PlanEarningContent;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * Opens the earnings calculator with the plan's earning and fee rates.
 */
public class EarningCounterCallback implements ResponseCallback<PlanEarningContent> {

    private final PlanDetailsActivity activity;

    public EarningCounterCallback(PlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanEarningContent> response) {
        // The loading indicator is dismissed first, so it goes away even when the answer has no
        // data and the calculator is not shown.
        activity.dismissLoading(true);
        if (response.getData() != null) {
            PlanDetailsActivity.showEarning(activity, response.getData());
        }
    }
}
