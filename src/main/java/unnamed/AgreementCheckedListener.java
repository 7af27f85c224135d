/*
 * Routes an agreement checkbox change to the screen that built the listener. The registration
 * screen stores the tick and enables its next button to match it; the binding screen recomputes
 * its confirm state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;

/**
 * The agreement box: the registration goes on only with it ticked; the binding re-checks its
 * confirm button.
 */
public class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final RegistActivity1 register;
    private final BindUpdateActivity bindUpdate;

    public AgreementCheckedListener(RegistActivity1 activity) {
        this.register = activity;
        this.bindUpdate = null;
    }

    public AgreementCheckedListener(BindUpdateActivity activity) {
        this.register = null;
        this.bindUpdate = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Exactly one field is non-null, depending on the constructor used. A listener built for
        // the binding screen takes the else branch, which ignores isChecked.
        if (register != null) {
            RegistActivity1.setAgreementChecked(register, isChecked);
            RegistActivity1.getBtnNext(register).setEnabled(isChecked);
        } else {
            bindUpdate.refreshConfirmState();
        }
    }
}
