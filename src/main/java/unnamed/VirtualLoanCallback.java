/*
 * Receives the plan detail for the investment screen, stores the plan with its loan id as the plan
 * id, and displays it. The loading indicator closes whether or not data came.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Shows the plan being bought (asked for with its hidden parts).
 */
public class VirtualLoanCallback implements ResponseCallback<PlanDetail> {

    private final InvestmentActivity activity;

    public VirtualLoanCallback(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        activity.dismissLoading(true);
        PlanDetail plan = response.getData();
        // A null body leaves the screen's current plan as it was.
        if (plan != null) {
            activity.setPlan(plan);
            activity.setPlanId(plan.getLoanId());
            activity.showPlanDetail(plan);
        }
    }
}
