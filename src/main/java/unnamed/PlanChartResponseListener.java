/*
 * Fills the plan chart fragment from a plan's details. It gathers the six grades' amounts and loan
 * counts and works out each grade's share of the summed amounts. It then either shows the empty
 * state or sets the dispersed total and calls draw. draw is shared with the user's plan chart
 * screen: it writes one line per grade and builds pie slices only from grades with a positive
 * share.
 */
package unnamed;

import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.loan.PlanChartFragment;
import com.solmero.lender.ui.widget.PanelPieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws how a plan's money is spread over the loan grades: one slice per grade with loans, and
 * per grade the number of loans and its share; a plan with no loans yet shows the empty state.
 */
public class PlanChartResponseListener implements ResponseCallback<PlanDetail> {

    /**
     * Grade letters in the same order as the amounts, counts and text views, so index i means the
     * same grade in every array.
     */
    static final String[] GRADES = {"A", "B", "C", "D", "E", "F"};

    private final PlanChartFragment fragment;

    public PlanChartResponseListener(PlanChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        // Loading ends before the checks, so a missing plan or a destroyed view still clears the
        // spinner.
        PlanChartFragment.finishLoading(fragment);
        PlanDetail plan = response.getData();
        if (plan == null || fragment.getView() == null) {
            return;
        }
        double[] amounts = {plan.getGradeALoanAmnt(), plan.getGradeBLoanAmnt(), plan.getGradeCLoanAmnt(),
                plan.getGradeDLoanAmnt(), plan.getGradeELoanAmnt(), plan.getGradeFLoanAmnt()};
        long[] counts = {plan.getGradeALoanNum(), plan.getGradeBLoanNum(), plan.getGradeCLoanNum(),
                plan.getGradeDLoanNum(), plan.getGradeELoanNum(), plan.getGradeFLoanNum()};
        TextView[] views = {PlanChartFragment.getALoansText(fragment), PlanChartFragment.getBLoansText(fragment),
                PlanChartFragment.getCLoansText(fragment), PlanChartFragment.getDLoansText(fragment),
                PlanChartFragment.getELoansText(fragment), PlanChartFragment.getFLoansText(fragment)};
        float[] fractions = new float[amounts.length];
        double total = 0;
        for (double amount : amounts) {
            total += amount;
        }
        for (int i = 0; i < amounts.length; i++) {
            // With grade amounts 200, 200 and four zeros, the raw percents are 50, 50 and 0 before
            // the fragment converts them.
            fractions[i] = total > 0 ? PlanChartFragment.toChartPercent(fragment, amounts[i] * 100 / total) : 0;
        }
        // A zero or negative total counts as empty, and then the dispersed total and the chart are
        // left untouched.
        boolean empty = total <= 0;
        PlanChartFragment.updateEmptyState(fragment, empty);
        if (!empty) {
            PlanChartFragment.getDisperseLoansText(fragment).setText(MoneyFormatter.formatMoney(plan.getDisperseLoanAmount()));
            draw(PlanChartFragment.getPieChart(fragment), views, counts, fractions);
        }
    }

    /** Fills the chart and the grade lines ("N loans, x%"). */
    static void draw(PanelPieChart chart, TextView[] views, long[] counts, float[] fractions) {
        List<Double> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < GRADES.length; i++) {
            if (views[i] != null) {
                views[i].setText(views[i].getContext().getString(R.string.chart_grade_share, GRADES[i], counts[i],
                        MoneyFormatter.formatPercent(fractions[i])));
            }
            // Only positive shares become slices, so values and colors keep the same length and a
            // grade without money takes no room in the pie.
            if (fractions[i] > 0) {
                values.add((double) fractions[i]);
                colors.add(GradeColors.getColorRes(GRADES[i]));
            }
        }
        if (chart != null) {
            chart.setChartData(values, colors);
        }
    }
}
