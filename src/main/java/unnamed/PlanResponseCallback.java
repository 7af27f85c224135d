/*
 * Puts a loaded plan detail on the appointment screen, first storing it on the activity and then
 * showing it.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * Shows the plan an appointment is being made for.
 */
public class PlanResponseCallback implements ResponseCallback<PlanDetail> {

    private final PlanAppointmentActivity activity;

    public PlanResponseCallback(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        PlanDetail plan = response.getData();
        // An answer without data leaves the screen as it was, with nothing stored or shown.
        if (plan != null) {
            PlanAppointmentActivity.setPlanDetail(activity, plan);
            // The plan is stored before it is shown, so the activity already holds it when
            // showPlan runs.
            PlanAppointmentActivity.showPlan(activity, plan);
        }
    }
}
