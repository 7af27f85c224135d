/*
 * Shows the plan a regular investment goes into on its management screen, but only when the plan
 * detail response carries data. An empty response leaves the screen as it is, and no loading state
 * is touched here.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * The plan a regular investment goes into, shown on its management screen.
 */
public class PlanDetailCallback2 implements ResponseCallback<PlanDetail> {

    private final TermlyPlanManageActivity activity;

    public PlanDetailCallback2(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        if (response.getData() != null) {
            TermlyPlanManageActivity.showPlan(activity, response.getData());
        }
    }
}
