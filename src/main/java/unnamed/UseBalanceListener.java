package unnamed;

import android.widget.CompoundButton;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * "Use my balance" on the appointment screen: the appointment takes it into account, and what is
 * left to pay is worked out again.
 */
public class UseBalanceListener implements CompoundButton.OnCheckedChangeListener {

    private final PlanAppointmentActivity activity;

    public UseBalanceListener(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PlanAppointmentActivity.getPresenter(activity) != null) {
            PlanAppointmentActivity.getPresenter(activity).setUseBalance(isChecked);
        }
        PlanAppointmentActivity.updateAmounts(activity, isChecked);
    }
}
