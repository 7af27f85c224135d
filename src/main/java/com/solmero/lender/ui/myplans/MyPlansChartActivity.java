/*
 * Reads a loan id and a from-detail flag from the launching intent and, when the id is positive,
 * shows loading and sends one chart request whose callback is given this activity. The view fields
 * are bound through the @Res annotation from the pc_activity_plans_chart layout. Public static
 * accessors hand the private views, the flags and the percent conversion to code outside the
 * class, such as the callback and the click listener built here.
 */
package com.solmero.lender.ui.myplans;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.PanelPieChart;

import unnamed.PlanChartRequest;
import unnamed.DisperseDetailsClickListener;
import unnamed.PlanChartCallback;

public class MyPlansChartActivity extends BaseFragmentActivity {

    @Res(R.id.pChart)
    private PanelPieChart pChart;
    @Res(R.id.tvDisperseLoans)
    private TextView tvDisperseLoans;
    @Res(R.id.lyDisperseDetails)
    private LinearLayout lyDisperseDetails;
    @Res(R.id.tvALoans)
    private TextView tvALoans;
    @Res(R.id.tvBLoans)
    private TextView tvBLoans;
    @Res(R.id.tvCLoans)
    private TextView tvCLoans;
    @Res(R.id.tvDLoans)
    private TextView tvDLoans;
    @Res(R.id.tvELoans)
    private TextView tvELoans;
    @Res(R.id.tvFLoans)
    private TextView tvFLoans;

    /**
     * 从详情页？
     */
    private boolean fromDetail;
    /**
     * Defaults to 0 when the intent carries no loanId, and then onInit neither loads data nor
     * attaches the details click handler.
     */
    private long loanId;

    /**
     * (0,1)直接变0.01
     * 其他/100
     */
    private float toFraction(double percent) {
        // Any value strictly between 0 and 1 is raised to 0.01 instead of being divided, so 0.3
        // gives 0.01 while 25 gives 0.25; 0, 1 and negative values take the plain division branch,
        // giving 0, 0.01 and a negative fraction.
        return percent > 0 && percent < 1 ? 0.01f : ((float) percent / 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pc_activity_plans_chart;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitle(R.string.mp2_loan_scattered_details_btn);
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);
        loanId = getIntent().getLongExtra("loanId", 0);
        if (loanId > 0) {
            loadData();
            lyDisperseDetails.setOnClickListener(new DisperseDetailsClickListener(this));
        }
    }

    protected void loadData() {
        showLoading();
        // The request is keyed by loanId, and onInit only calls this after checking that the id is
        // greater than 0.
        sendRequest(new PlanChartRequest(loanId), new PlanChartCallback(this));
    }

    /**
     * Static bridge to the private toFraction, so code outside the class can apply the same
     * percent conversion.
     */
    public static float toFractionOf(MyPlansChartActivity activity, double percent) {
        return activity.toFraction(percent);
    }

    public static boolean isFromDetail(MyPlansChartActivity activity) {
        return activity.fromDetail;
    }

    public static long getLoanId(MyPlansChartActivity activity) {
        return activity.loanId;
    }

    public static PanelPieChart getPieChart(MyPlansChartActivity activity) {
        return activity.pChart;
    }

    public static TextView getDisperseLoansView(MyPlansChartActivity activity) {
        return activity.tvDisperseLoans;
    }

    public static TextView getALoansView(MyPlansChartActivity activity) {
        return activity.tvALoans;
    }

    public static TextView getBLoansView(MyPlansChartActivity activity) {
        return activity.tvBLoans;
    }

    public static TextView getCLoansView(MyPlansChartActivity activity) {
        return activity.tvCLoans;
    }

    public static TextView getDLoansView(MyPlansChartActivity activity) {
        return activity.tvDLoans;
    }

    public static TextView getELoansView(MyPlansChartActivity activity) {
        return activity.tvELoans;
    }

    public static TextView getFLoansView(MyPlansChartActivity activity) {
        return activity.tvFLoans;
    }
}
