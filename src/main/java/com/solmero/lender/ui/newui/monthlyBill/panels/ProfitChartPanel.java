/*
 * Draws a line chart of profit amounts, with one point for each entry in yAxisValues and
 * xAxisValues as the axis labels. bindChart sets up the chart afresh on every call: it is fixed in
 * place and cannot be zoomed, and it has no legend, description or y axes. It then builds the data
 * set, attaches a marker view and highlights the last point, so the latest value shows without a
 * tap.
 */
package com.solmero.lender.ui.newui.monthlyBill.panels;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.SignedAmountViewHolder;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.ui.presentation.wmc.monthlyreport.MonthlyReportMarkerView;
import com.solmero.lender.widget.chart.label.DrawableLineDataSet;
import com.solmero.lender.widget.chart.label.LabeledLineData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public final class ProfitChartPanel extends SignedAmountViewHolder {
    @Res(R.id.txtPanelTitle)
    private TextView txtPanelTitle;
    @Res(R.id.lineChart)
    private LineChart lineChart;

    public Context context5;

    public ProfitChartPanel(View rootView) {
        super(rootView);
        context5 = rootView.getContext();
        txtPanelTitle.setText(R.string.activity_monthly_last_6month_profits);
    }

    /**
     * Point i gets x = i, its amount as y and its display text as the entry's data, so the labels
     * should line up with these indices. yAxisValues and every amount in it must be non-null, or
     * getAmount().floatValue() throws.
     */
    public void bindChart(List<String> xAxisValues, List<MoneyText> yAxisValues) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDescription(null);

        // x axis.
        int gridColor = skin.support.content.res.SkinCompatResources.getColor(context5, R.color.drLine);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineColor(gridColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(6f, 6f, 0f);
        // The grid lines are set to be dashed but are drawn in a transparent colour, so only the
        // axis line can be seen.
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setGridLineWidth(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context5, R.color.monthley_bill_item_title));
        // A granularity of 1 keeps the x axis to whole steps, one for each point index.
        xAxis.setGranularity(1f);

        // hide YAxis
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(false);
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);

        List<Entry> entryList = new ArrayList<>();
        int size = yAxisValues.size();
        for (int i = 0; i < size; i++) {
            MoneyText moneyText = yAxisValues.get(i);
            entryList.add(new Entry(i, moneyText.getAmount().floatValue(), moneyText.getText()));
        }

        DrawableLineDataSet lineDataSet = new DrawableLineDataSet(entryList, "");
        lineDataSet.setLineWidth(1f);
        lineDataSet.setValueTextColor(skin.support.content.res.SkinCompatResources.getColor(context5, R.color.dr4_0_c6));
        lineDataSet.setColor(skin.support.content.res.SkinCompatResources.getColor(context5, R.color.dr4_0_c6));       //Line Color.
        lineDataSet.setDrawCircles(true);   //Draw circles
        lineDataSet.setDrawCircleHole(false);    //Fill Circle.
        lineDataSet.setDrawFilled(false);
        lineDataSet.addDrawable(skin.support.content.res.SkinCompatResources.getDrawable(context5, R.drawable.line_chart_circle_selector));
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHighlightIndicators(false);

        lineDataSet.setValues(entryList);

        LabeledLineData lineData = new LabeledLineData(lineDataSet);
        // The labels are copied into a new list, so later changes to the caller's list do not
        // reach the chart.
        lineData.setLabels(new ArrayList<>(xAxisValues));
        lineChart.setData(lineData);

        MonthlyReportMarkerView markerView = new MonthlyReportMarkerView(context5);
        markerView.setMarkerBackground(R.drawable.icon_chart_with_down_indicator_bg_normal,
                R.drawable.icon_chart_with_down_indicator_bg_start, R.drawable.icon_chart_with_down_indicator_bg_end);
        // With no points, nothing is highlighted. With six points, lastItemIndex is 5; it is given
        // to the marker and also highlighted as x = 5 in data set 0.
        int selectEntryCount = lineDataSet.getEntryCount();
        if (selectEntryCount > 0) {
            int lastItemIndex = selectEntryCount - 1;
            markerView.setLastIndex(lastItemIndex);
            lineChart.highlightValue(lastItemIndex, 0);
        }

        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setMarker(markerView);
        // 3.5 * 12 adds 42 of extra offset above the plot area.
        lineChart.setExtraTopOffset(3.5f * 12);
        lineChart.invalidate();
    }
}
