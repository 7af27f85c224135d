package unnamed;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.ui.loan.PlanGradeActivity;
import com.solmero.lender.ui.myplans.MyPlansChartActivity;

/**
 * The loans row under the user's plan chart: opens the plan's loans by grade.
 */
public class DisperseDetailsClickListener implements View.OnClickListener {

    private final MyPlansChartActivity activity;

    public DisperseDetailsClickListener(MyPlansChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PlanGradeActivity.class);
        intent.putExtra("loanId", MyPlansChartActivity.getLoanId(activity));
        activity.startActivity(intent);
    }
}
