/*
 * Turns the chart answer for a user's plan into the grade lines and pie on the plan chart screen.
 * It reads the six grades' amounts and loan counts from the raw JSON and works out each grade's
 * share of the total. It then hands them to PlanChartResponseListener.draw, which also serves the
 * plan's own chart fragment.
 */
package unnamed;

import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.myplans.MyPlansChartActivity;

import org.json.JSONObject;

/**
 * Draws how the user's money in a plan is spread over the loan grades: the answer gives per grade
 * the amount ("gradeALoanAmnt"...) and the number of loans ("gradeALoanNum"...), and the total
 * spread over loans ("disperseLoanAmount").
 */
public class PlanChartCallback implements ResponseCallback<RawContent> {

    private final MyPlansChartActivity activity;

    public PlanChartCallback(MyPlansChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        JSONObject json = response.getJson();
        if (json == null) {
            return;
        }
        // The grade letters come from PlanChartResponseListener, so the keys built here, such as
        // gradeALoanAmnt, line up with the order of the six text views below.
        String[] grades = PlanChartResponseListener.GRADES;
        long[] counts = new long[grades.length];
        double[] amounts = new double[grades.length];
        double total = 0;
        for (int i = 0; i < grades.length; i++) {
            amounts[i] = json.optDouble("grade" + grades[i] + "LoanAmnt", 0);
            counts[i] = json.optLong("grade" + grades[i] + "LoanNum", 0);
            total += amounts[i];
        }
        float[] fractions = new float[grades.length];
        for (int i = 0; i < grades.length; i++) {
            // Each value is the grade's percent of the total before the screen converts it: with
            // amounts 300 and 100 the raw values are 75 and 25. A zero total gives all zeros and
            // no division.
            fractions[i] = total > 0 ? MyPlansChartActivity.toFractionOf(activity, amounts[i] * 100 / total) : 0;
        }
        // When the answer has no disperseLoanAmount, the summed grade amounts are shown instead.
        MyPlansChartActivity.getDisperseLoansView(activity).setText(
                MoneyFormatter.formatMoney(json.optDouble("disperseLoanAmount", total)));
        TextView[] views = {MyPlansChartActivity.getALoansView(activity), MyPlansChartActivity.getBLoansView(activity),
                MyPlansChartActivity.getCLoansView(activity), MyPlansChartActivity.getDLoansView(activity),
                MyPlansChartActivity.getELoansView(activity), MyPlansChartActivity.getFLoansView(activity)};
        PlanChartResponseListener.draw(MyPlansChartActivity.getPieChart(activity), views, counts, fractions);
    }
}
