package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmero.lender.ui.termlyplan.TermlyPlanBankListActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanBindingActivity;

/**
 * The highlighted phrase of the bank list's card tip: opens the screen to bind another card.
 */
public class AgreementClickSpan extends ClickableSpan {

    private final TermlyPlanBankListActivity activity;

    public AgreementClickSpan(TermlyPlanBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivityForResult(new Intent(activity, TermlyPlanBindingActivity.class),
                TermlyPlanBindingActivity.requestCodeBindCard);
    }
}
