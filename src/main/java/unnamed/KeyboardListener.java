package unnamed;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * The number keyboard was closed: the appointment amount is checked.
 */
public class KeyboardListener implements OnKeyboardDismissListener {

    private final PlanAppointmentActivity activity;

    public KeyboardListener(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PlanAppointmentActivity.getBtnSubmit(activity).setEnabled(PlanAppointmentActivity.validateInput(activity));
    }
}
