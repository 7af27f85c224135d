/*
 * Text watcher on the recharge amount that acts only after each edit; the before-change and
 * during-change callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.account.payment.RechargeActivity;

/**
 * The recharge amount changed: the recharge button follows it and the old error goes.
 */
public class AmountChangeListener implements TextWatcher {

    private final RechargeActivity activity;

    public AmountChangeListener(RechargeActivity activity) {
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
        // Re-evaluates the recharge button for the new text, then clears any shown error by
        // passing an empty message.
        activity.updateChargeButton();
        activity.showError("");
    }
}
