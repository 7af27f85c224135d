/*
 * Wraps an AccBarChart inflated from its own layout and relays the chart's month picks to one
 * external listener. setValues hands the profit result straight to the chart. onMonthSelected
 * forwards the month string, and it does nothing until setOnMonthChangeListener has been called.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solmero.lender.ui.presentation.profitdetail.presentation.view.barchart.AccBarChart;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;

import solmero.com.R;

public class AccMonthBarChartLayout extends LinearLayout implements AccBarChart.MonthChangeListener {
    public interface OnMonthChangeListener {
        /**
         * 月改变
         */
        void onMonthSelected(String newMonth);
    }

    private AccBarChart barChart;
    private OnMonthChangeListener monthChangeListener;

    public AccMonthBarChartLayout(Context context) {
        super(context);
        init(context);
    }

    public AccMonthBarChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccMonthBarChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the chart exists and is wired before setValues or any
     * listener call.
     */
    private void init(Context context){
        inflate(context, R.layout.acc_month_bar_chart_layout, this);
        super.setOrientation(VERTICAL);
        // With clipping off, children may draw outside their own bounds.
        setClipChildren(false);
        barChart = findViewById(R.id.accMonthBarChart);
        barChart.setOnMonthChangeListener(this);
    }

    public void setValues(ProfitDetailResult result) {
        barChart.setValues(result);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null stops
        // forwarding.
        this.monthChangeListener = listener;
    }

    @Override
    public final void onMonthSelected(String yyyyMM) {
        // The chart's month string is passed on unchanged.
        if (monthChangeListener != null) {
            monthChangeListener.onMonthSelected(yyyyMM);
        }
    }
}
