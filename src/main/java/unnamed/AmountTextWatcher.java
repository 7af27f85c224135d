package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanSettingActivity;

/**
 * An amount being typed: on the purchase screen what is left to pay is worked out again, the
 * amount checked and the agreement ticked; on the regular-invest settings the submit button
 * follows whether both fields are filled.
 */
public class AmountTextWatcher implements TextWatcher {

    private InvestmentActivity investment;
    private TermlyPlanSettingActivity termly;

    public AmountTextWatcher(InvestmentActivity activity) {
        this.investment = activity;
    }

    public AmountTextWatcher(TermlyPlanSettingActivity activity) {
        this.termly = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (investment != null) {
            investment.refreshPayment(s);
            investment.validateAmount();
            investment.autoCheckAgreement();
        } else if (termly != null) {
            termly.updateSubmitButton();
        }
    }
}
