/*
 * Fills the appointment screen from the plan's waiting-list data. It stores the minimum and
 * maximum amounts on the screen, shows the sum already reserved and the largest possible
 * reservation, and only then asks the screen to load the plan by its loan id. An answer without
 * data returns after hiding the loading state, so the plan is not loaded.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * Reads the user's appointment state of a plan: the smallest and largest amount that can be
 * reserved and what is already reserved; then loads the plan itself.
 */
public class AppointmentInfoCallback implements ResponseCallback<PlanDetail> {

    private final PlanAppointmentActivity activity;

    public AppointmentInfoCallback(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        activity.dismissLoading(true);
        PlanDetail info = response.getData();
        if (info == null) {
            return;
        }
        PlanAppointmentActivity.setMinAmount(activity, info.getMinWaitingListItemAmount());
        PlanAppointmentActivity.setMaxAmount(activity, info.getMaxWaitingListInvestAmount());
        PlanAppointmentActivity.getTxtHasAppointment(activity).setText(activity.getString(
                R.string.plan_appointment_has_appointment, MoneyFormatter.formatMoney(info.getWaitingListItemSum())));
        // A maximum of zero or less leaves the max-invest line empty instead of showing a zero
        // amount.
        PlanAppointmentActivity.getTxtMaxInvest(activity).setText(info.getMaxWaitingListInvestAmount() > 0
                ? activity.getString(R.string.plan_appointment_max_invest,
                        MoneyFormatter.formatAmount(info.getMaxWaitingListInvestAmount()))
                : "");
        PlanAppointmentActivity.requestPlan(activity, PlanAppointmentActivity.getLoanId(activity));
    }
}
