/*
 * Opens the grade list of the plan shown by the chart fragment, passing its loan id as the loanId
 * extra. A fragment no longer attached to an activity ignores the click, since the intent needs
 * that activity as its context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.ui.loan.PlanChartFragment;
import com.solmero.lender.ui.loan.PlanGradeActivity;

/**
 * "Details" under a plan's chart: opens the plan's loans by grade.
 */
public class PlanChartListener implements View.OnClickListener {

    private final PlanChartFragment fragment;

    public PlanChartListener(PlanChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), PlanGradeActivity.class);
            intent.putExtra("loanId", PlanChartFragment.getLoanId(fragment));
            fragment.startActivity(intent);
        }
    }
}
