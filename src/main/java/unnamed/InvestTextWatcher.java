package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * The appointment amount being typed: the submit button follows whether it checks out, what the
 * balance covers is worked out again and the agreement prompt is shown when due.
 */
public class InvestTextWatcher implements TextWatcher {

    private final PlanAppointmentActivity activity;

    public InvestTextWatcher(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        PlanAppointmentActivity.getTxtError(activity).setText(null);
        PlanAppointmentActivity.getBtnSubmit(activity).setEnabled(PlanAppointmentActivity.validateInput(activity));
        PlanAppointmentActivity.updateAmounts(activity, PlanAppointmentActivity.getCbUseBalance(activity).isChecked());
        PlanAppointmentActivity.checkProtocolAgreement(activity);
    }
}
