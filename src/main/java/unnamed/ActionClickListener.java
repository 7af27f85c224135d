/*
 * Opens LoanInvestActivity for the loan shown by the details screen, passing its title, id, rate
 * and unfunded amount as extras. It does this only while the loan is in funding.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.net.api_v2.content.LoanDetail;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.presentation.investment.loan.LoanInvestActivity;

/**
 * The loan details' action button: while the loan is still being funded, opens the screen to
 * invest in it for what is left.
 */
public class ActionClickListener implements View.OnClickListener {

    private final LoanDetailsActivity activity;

    public ActionClickListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoanDetail detail = activity.loanDetail;
        // Taps do nothing until the detail and loan info are loaded, and after funding ends.
        if (detail == null || detail.getLoanInfo() == null || !detail.getLoanInfo().getInFunding()) {
            return;
        }
        Intent intent = new Intent(activity, LoanInvestActivity.class);
        intent.putExtra("title", LoanDetailsActivity.getLoanTitle(activity));
        intent.putExtra("extraPlanId", LoanDetailsActivity.getLoanId2(activity));
        intent.putExtra("loanRate", detail.getLoanInfo().getRate());
        // The unfunded amount goes out under the "loanSalePrice" key, so the invest screen offers
        // what is left to fund.
        intent.putExtra("loanSalePrice", detail.getLoanInfo().getLoanUnfundedAmount());
        activity.startActivity(intent);
    }
}
