package unnamed;

import android.view.View;

import com.solmero.lender.ui.myplans.MyPlansInvestFragment;

/** A row of the invest list: the same loan row as {@link GradeLoanBinder}. */
public class InvestLoanBinder extends GradeLoanBinder {

    public InvestLoanBinder(MyPlansInvestFragment fragment, View view) {
        super(fragment, view);
    }
}
