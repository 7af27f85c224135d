/*
 * Closes the loading indicator on the plan details page and, when the response carries data, shows
 * that plan through the page's static display method.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * Shows the plan loaded for the details page.
 */
public class VirtualPlanCallback implements ResponseCallback<PlanDetail> {

    private final PlanDetailsActivity activity;

    public VirtualPlanCallback(PlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        activity.dismissLoading(true);
        // Without data the page keeps whatever it showed before.
        if (response.getData() != null) {
            PlanDetailsActivity.showPlanDetail(activity, response.getData());
        }
    }
}
