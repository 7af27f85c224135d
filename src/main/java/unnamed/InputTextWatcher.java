/*
 * Watches an edit field of the withdrawal screen. After each change it asks the activity to
 * recheck the submit button and recompute the counter fee.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The amount or the card's place changed: the withdrawal button and the fee follow.
 */
public class InputTextWatcher implements TextWatcher {

    private final WithdrawActivity activity;

    public InputTextWatcher(WithdrawActivity activity) {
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
        // Both calls run after every edit, so the button and the fee follow the current text.
        activity.updateSubmitButton();
        activity.refreshCounterFee();
    }
}
