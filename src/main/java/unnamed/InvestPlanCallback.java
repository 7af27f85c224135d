/*
 * Handles the qualification check for buying a plan: it closes the loading indicator, then opens
 * the investment screen for the stored plan if the check allows it.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.net.api_v2.content.QualifyCheckPlan;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * The user may buy the plan (the qualification check passed): opens the purchase screen.
 */
public class InvestPlanCallback implements ResponseCallback<QualifyCheckPlan> {

    private final PlanDetailsActivity activity;
    private final PlanDetail plan;

    public InvestPlanCallback(PlanDetailsActivity activity, PlanDetail plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onResponse(APIResponse<QualifyCheckPlan> response) {
        activity.dismissLoading(true);
        QualifyCheckPlan check = response.getData();
        // A missing check body counts as a pass. Only an explicit false stops here, and this
        // callback shows no message.
        if (check == null || check.getActionSuccess()) {
            PlanDetailsActivity.openInvestment(activity, plan);
        }
    }
}
