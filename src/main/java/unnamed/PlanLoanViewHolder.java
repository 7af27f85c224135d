package unnamed;

import android.view.View;

import com.solmero.lender.net.api_v2.content.InvestLoans;
import com.solmero.lender.ui.loan.PlanGradeFragment;

/** A row of a plan grade's loan list: the same loan row as {@link GradeLoanBinder}. */
public class PlanLoanViewHolder extends GradeLoanBinder {

    public PlanLoanViewHolder(PlanGradeFragment fragment, View view) {
        super(fragment, view);
    }

    public static void bindData(PlanLoanViewHolder holder, InvestLoans.Loan loan) {
        bind(holder, loan);
    }
}
