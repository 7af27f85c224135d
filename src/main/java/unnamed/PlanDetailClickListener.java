/*
 * Builds click listeners that forward a plan and the clicked view to the guideline-completed
 * screen's plan details step. The class only holds this factory and cannot be instantiated.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.account.register.RegistGuidelineCompletedActivity;

/**
 * "More" on the offered plan opens its details.
 */
public final class PlanDetailClickListener {

    private PlanDetailClickListener() {
    }

    public static View.OnClickListener create(final RegistGuidelineCompletedActivity activity, final PlanDetail plan) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistGuidelineCompletedActivity.forwardPlanDetails(activity, plan, v);
            }
        };
    }
}
