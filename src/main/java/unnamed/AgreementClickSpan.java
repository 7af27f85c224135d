package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmero.lender.ui.termlyplan.TermlyPlanBankListActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanBindingActivity;

/**
 * The highlighted phrase of the bank list's card tip: opens the screen to bind another card, for
 * the plan ("loanId") the bank list was opened for.
 */
public class AgreementClickSpan extends ClickableSpan {

    private final TermlyPlanBankListActivity activity;

    public AgreementClickSpan(TermlyPlanBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivityForResult(new Intent(activity, TermlyPlanBindingActivity.class)
                .putExtra("loanId", activity.getIntent().getLongExtra("loanId", 0)), TermlyPlanBindingActivity.requestCodeBindCard);
    }
}
