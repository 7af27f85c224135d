/*
 * Handles a successful waiting-list join. It ends the loading state and broadcasts that the
 * balance and the invest queue changed. It then opens the result screen with the plan name, the
 * amount and the loan id, all read from the appointment screen.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;
import com.solmero.lender.ui.browse.PlanAppointmentResultActivity;

/**
 * The appointment went through: the balance and the queues change, and the result screen opens
 * in place of the appointment screen.
 */
public class AppointmentCallback implements ResponseCallback<RawContent> {

    private final PlanAppointmentActivity activity;

    public AppointmentCallback(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.solmero.android.network.APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_BALANCE", null);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_INVEST_EVENT", "dr://solmero.com/invest_quota");
        Intent intent = new Intent(activity, PlanAppointmentResultActivity.class);
        intent.putExtra("productionName", PlanAppointmentActivity.getPlanDetail(activity).getName());
        intent.putExtra("appointmentAmount", PlanAppointmentActivity.getInvestAmount(activity).doubleValue());
        intent.putExtra("loanId", PlanAppointmentActivity.getLoanId(activity));
        // The result screen is started before the appointment screen finishes, so going back skips
        // the appointment form.
        activity.startActivity(intent);
        activity.finish();
    }
}
