package unnamed;

import android.widget.CompoundButton;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * The appointment agreement box: submitting works only while the agreement is accepted and the
 * amount checks out.
 */
public class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final PlanAppointmentActivity activity;

    public ProtocolCheckListener(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlanAppointmentActivity.getBtnSubmit(activity).setEnabled(isChecked && PlanAppointmentActivity.validateInput(activity));
    }
}
