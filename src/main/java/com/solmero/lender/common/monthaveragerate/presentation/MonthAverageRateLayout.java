/*
 * Shows the average-annual-rate block: either the rate chart or an empty-state view, plus a "more"
 * link. The link opens an explanatory web page for the current plan. Callers pass the rate list
 * and plan id through setValues, which switches between the two views and hands non-empty data to
 * MonthAverageRateLineChart. The stored plan id is then used by the click handler for tracking and
 * for the page URL.
 */
package com.solmero.lender.common.monthaveragerate.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.common.UrlHelper;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

/**
 * 平均年利率层.
 */
public class MonthAverageRateLayout extends LinearLayout implements View.OnClickListener {

    private MonthAverageRateLineChart lineChart;

    /**
     * 有数据情况下显示的控件
     */
    private View dataView;

    /**
     * 无数据情况下显示的控件
     */
    private View noDataView;

    private long planId;

    public MonthAverageRateLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MonthAverageRateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MonthAverageRateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this. It inflates the layout into this view and caches the chart and
     * the two state views.
     */
    private void initViews(Context context) {
        View averageRateView = inflate(context, R.layout.month_avrage_rate_layout, this);
        averageRateView.findViewById(R.id.monthAvrageMore).setOnClickListener(this);
        lineChart = averageRateView.findViewById(R.id.monthLineChart);
        dataView = averageRateView.findViewById(R.id.monthDataView);
        noDataView = averageRateView.findViewById(R.id.monthNoDataView);
    }

    public void setValues(List<MonthAverageRateEntity.Rate> rates, long planId) {
        // The plan id is stored before the empty check, so the more link uses the latest plan even
        // when there is no data.
        this.planId = planId;
        // With no rates the chart is left untouched and only the empty-state view is visible.
        if (CollectionUtils.size(rates) <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        lineChart.setValues(rates);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.monthAvrageMore) {
            // click the avrage more
            AnalyticsTracker.logProductClick("B1123", "P1037", planId);
            // The plan id goes into the query of the page's hash route. The same resolved URL is
            // passed as the navigation target and inside the WebParam along with the detail title.
            String url = UrlHelper.resolveUrl("/mkt/ldm/lender-legacy-page-h5/index.html#/earning-rate-faq?planId=" + planId);
            RouteNavigator.navigate(getContext(), url, WebParam.newInstance(url, getContext().getString(
                    R.string.month_average_detail_title)));
        }
    }
}
