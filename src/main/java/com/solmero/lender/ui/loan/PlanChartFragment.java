/*
 * Shows how a plan's loans are spread, as a pie chart with texts for categories A to F, for the
 * loan id carried in the host activity's intent. When that id is present, requestPlan shows
 * loading and sends a PlanDetailRequest to a PlanChartResponseListener, and the details text gets
 * a PlanChartListener; both helpers receive this fragment. The static accessors give those helpers
 * its private views, its loan id and source flag, the percent conversion, the empty-state toggle
 * and the dismissal of loading. setEmptyState switches between the chart with its details and the
 * empty placeholders.
 */
package com.solmero.lender.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.ui.widget.PanelPieChart;

import unnamed.PlanChartListener;
import unnamed.PlanChartResponseListener;
import unnamed.PlanDetailRequest;

public class PlanChartFragment extends BaseFragment {
    @Res(R.id.pie_chart)
    private PanelPieChart pChart;
    /**
     * 匹配不到的文案/比例为空的情况。
     */
    @Res(R.id.chart_empty_chart)
    private View txtEmptyChart;
    @Res(R.id.chart_empty)
    private View txtEmptyDescription;
    @Res(R.id.chart_details_layout)
    private LinearLayout lyDisperseDetails;
    @Res(R.id.chart_details_disperse_loans)
    private TextView tvDisperseLoans;
    @Res(R.id.chart_details_disperse_loans_details)
    private TextView txtDisperseDetails;

    @Res(R.id.chart_details_a_loans)
    private TextView tvALoans;
    @Res(R.id.chart_details_b_loans)
    private TextView tvBLoans;
    @Res(R.id.chart_details_c_loans)
    private TextView tvCLoans;
    @Res(R.id.chart_details_d_loans)
    private TextView tvDLoans;
    @Res(R.id.chart_details_e_loans)
    private TextView tvELoans;
    @Res(R.id.chart_details_f_loans)
    private TextView tvFLoans;
    @Res(R.id.chart_type)
    private View layoutChartType;
    @Res(R.id.chart_details_card)
    private View tvBottom;

    private boolean fromDetail;// 是否详情过来的
    private long loanId;// 当前标的id

    // 0到1之间的比例按0.01计，其余按百分数换算
    private float getChartPercent(double percent) {
        // For example, 0.4 becomes 0.01, 25 becomes 0.25, and 0 or a negative value is simply
        // divided by 100.
        float ret;
        if (percent > 0 && percent < 1) {
            ret = 0.01f;
        } else {
            ret = (float) percent / 100;
        }
        return ret;
    }

    /**
     * Each static bridge takes the fragment and exposes one private member, so helper classes that
     * hold the fragment can read and update its state.
     */
    public static float toChartPercent(PlanChartFragment fragment, double percent) {
        return fragment.getChartPercent(percent);
    }

    public static void updateEmptyState(PlanChartFragment fragment, boolean empty) {
        fragment.setEmptyState(empty);
    }

    public static boolean isFromDetail(PlanChartFragment fragment) {
        return fragment.fromDetail;
    }

    public static long getLoanId(PlanChartFragment fragment) {
        return fragment.loanId;
    }

    public static void finishLoading(PlanChartFragment fragment) {
        fragment.dismissLoading();
    }

    public static PanelPieChart getPieChart(PlanChartFragment fragment) {
        return fragment.pChart;
    }

    public static TextView getDisperseLoansText(PlanChartFragment fragment) {
        return fragment.tvDisperseLoans;
    }

    /**
     * true hides the details, the chart-type row and the bottom card and shows both empty views;
     * false does the reverse.
     */
    private void setEmptyState(boolean b) {
        if (b) {
            lyDisperseDetails.setVisibility(View.GONE);
            layoutChartType.setVisibility(View.GONE);
            tvBottom.setVisibility(View.GONE);
            txtEmptyChart.setVisibility(View.VISIBLE);
            txtEmptyDescription.setVisibility(View.VISIBLE);
        } else {
            txtEmptyChart.setVisibility(View.GONE);
            txtEmptyDescription.setVisibility(View.GONE);
            lyDisperseDetails.setVisibility(View.VISIBLE);
            layoutChartType.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
        }
    }

    public static TextView getALoansText(PlanChartFragment fragment) {
        return fragment.tvALoans;
    }

    public static TextView getBLoansText(PlanChartFragment fragment) {
        return fragment.tvBLoans;
    }

    public static TextView getCLoansText(PlanChartFragment fragment) {
        return fragment.tvCLoans;
    }

    public static TextView getDLoansText(PlanChartFragment fragment) {
        return fragment.tvDLoans;
    }

    public static TextView getELoansText(PlanChartFragment fragment) {
        return fragment.tvELoans;
    }

    public static TextView getFLoansText(PlanChartFragment fragment) {
        return fragment.tvFLoans;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    /**
     * Shows loading, then sends the detail request for loanId. The response listener receives this
     * fragment, so it can end loading through finishLoading.
     */
    protected void requestPlan() {
        showLoading();
        sendRequest(new PlanDetailRequest(loanId), new PlanChartResponseListener(this));
    }

    /**
     * Reads the extras from the host activity's intent rather than from the given bundle. loanId
     * defaults to -1, and only a non-negative id sends the request and makes the details text
     * clickable.
     */
    @Override
    protected void readIntentExtras(Bundle bundle) {
        Intent in = getActivity().getIntent();
        if (in != null) {

            loanId = in.getLongExtra("loanId", -1);
            fromDetail = in.getBooleanExtra("fromDetail", false);

            if (loanId >= 0) {
                requestPlan();
                txtDisperseDetails.setOnClickListener(new PlanChartListener(this));
            }
        }
    }

    /**
     * When the response's parser path is the plan-detail endpoint, the chart is redrawn and the
     * empty state is shown before the base class handles the response.
     */
    @Override
    public boolean handleResponse(
            APIResponse<? extends JSONDeserializable> response) {
        if ("feapi/plans/{planId}".equals(response.getParser().getPath())) {
            pChart.invalidate();
            setEmptyState(true);
        }
        return super.handleResponse(response);
    }
}
