package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The highlighted phrase of the bind form's card tip: opens the list of banks.
 */
public class BankNameSpan extends ClickableSpan {

    private final TermlyPlanBindFragment fragment;

    public BankNameSpan(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        TermlyPlanBindFragment.openBankList(fragment);
    }
}
