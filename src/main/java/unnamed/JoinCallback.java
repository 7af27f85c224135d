package unnamed;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * The step the server asked for before an appointment is done (an SMS code, or a confirmation):
 * once the user has given it, the appointment is sent again with it.
 */
public class JoinCallback implements ActionUtils.OnVerifyListener {

    private final PlanAppointmentActivity activity;

    public JoinCallback(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(String code) {
        PlanAppointmentActivity.submitAppointment(activity, code);
    }
}
