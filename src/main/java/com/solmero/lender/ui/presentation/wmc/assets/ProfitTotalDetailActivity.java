/*
 * Shows an earnings breakdown made of summary figures, a twelve-month bar chart, a product pie
 * chart and a product list. onCreate configures each widget once and installs empty chart data
 * sets. It then calls showSummary with null to draw placeholders and asks SummaryPresenter to
 * refresh. showSummary, the SummaryView method, takes a PlanGroup and hands its fields to
 * showSummary2, updateBarChart, updatePieChart and updateProductList, which refill the existing
 * data sets instead of creating new ones. monthIndexMap, built in onCreate, is the shared table
 * that tells updateBarChart which bar a record belongs to.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.plan.PlanDetail2;
import com.solmero.lender.domain.model.plan.PlanGroup;
import com.solmero.lender.domain.model.plan.ValueRecord;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.MVPRefreshableActivity;
import com.solmero.lender.util.ColorUtils2;
import com.solmero.lender.widget.chart.LenderBarChartMarkerView;
import com.solmero.lender.widget.chart.LenderPieChartMarkerView;
import com.solmero.lender.widget.chart.label.LabeledBarData;
import com.solmero.lender.widget.chart.label.NonNullBarDataSet;
import com.solmero.lender.widget.chart.label.NonNullPieData;
import com.solmero.lender.widget.chart.label.NonNullPieDataSet;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.presentation.mvp.Presenter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class ProfitTotalDetailActivity extends MVPRefreshableActivity implements SummaryView {

    /**
     * Maps a key made of the year text and month label joined by a hyphen to a bar index from 0 to
     * 11; onCreate fills it and updateBarChart reads it, so a record is plotted only if its
     * formatted date equals one of these keys.
     */
    private final HashMap<String, Integer> monthIndexMap = new HashMap<>(12);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_total_detail);
        setTitle(R.string.xmlAccount_earningsDetail);
        // Summary
        {
            final TextView tvLeftFirst = (TextView) findViewById(R.id.earnings_summary_left_first_msg);
            tvLeftFirst.setText(R.string.earnings_total_label);

            final TextView tvRightFirst = (TextView) findViewById(R.id.earnings_summary_right_first_msg);
            tvRightFirst.setText(R.string.earnings_report_latest_month_label);
        }

        // Months Bar Chart.
        {
            final BarChart barChart = getMonthlyChart();
            Legend barChartLegend = barChart.getLegend();
            barChartLegend.setEnabled(false);
            barChart.getDescription().setEnabled(false);
            barChart.setNoDataText(null);
            barChart.setDragEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBarShadow(false);
            barChart.setHighlightFullBarEnabled(false);
            // Bars grow in over 2000 ms with ease-in-out, and drag and scale are off so all twelve
            // bars stay in view.
            barChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
            // Marker
            barChart.setMarker(new LenderBarChartMarkerView(this));

            final Resources resources = getResources();
            final int axisColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.axisColor);
            final int textColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c4);

            final XAxis xAxis = barChart.getXAxis();
            xAxis.setAxisLineColor(axisColor);
            xAxis.setAxisLineWidth(1f);
            xAxis.enableGridDashedLine(6, 6, 0);
            xAxis.setGridColor(axisColor);
            xAxis.setGridLineWidth(1f);
            xAxis.setTextSize(12f);
            xAxis.setTextColor(textColor);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            // Build x Axis value
            final String[] months = resources.getStringArray(R.array.earnings_report_months);
            // Calendar.MONTH is zero-based, from 0 to 11, and is used directly as an index into
            // the months array.
            final Calendar calendar = Calendar.getInstance(resources.getConfiguration().locale);
            final int currentMonthIndex = calendar.get(Calendar.MONTH);
            final int monthLength = ArrayUtils.length(months);
            final int labelCount = 12;
            // The rotation arithmetic below needs exactly twelve labels, one per bar, so a
            // resource array of any other length stops creation.
            if (monthLength != labelCount) {
                throw new IllegalStateException(String.format("The month array length[%s] not equal x-axis label's size[%s]",
                        monthLength, labelCount));
            }
            final int currentYear = calendar.get(Calendar.YEAR);
            final String currentYearText = Integer.toString(currentYear);
            final String[] yearArray = new String[monthLength];
            // In December the first bar is last year's December and every other bar is labelled
            // with the current year.
            if (11 == currentMonthIndex /* December */) {
                Arrays.fill(yearArray, currentYearText);
                yearArray[0] = Integer.toString(currentYear - 1);
            } else {
                // Months from the current month to December belong to last year.
                final String lastYearText = Integer.toString(currentYear - 1);
                // Example: with currentMonthIndex 2, (2 + i) % 12 is at least 2 for i from 0 to 9,
                // so those bars get last year, while i = 10 and 11 give 0 and 1 and get this year.
                for (int i = 0; i < monthLength; ++i) {
                    if ((currentMonthIndex + i) % monthLength >= currentMonthIndex) {
                        yearArray[i] = lastYearText;
                    } else {
                        yearArray[i] = currentYearText;
                    }
                }
            }

            final HashMap<String, Integer> monthIndexMap = this.monthIndexMap;
            // Cleared before refilling so that no key from an earlier build survives.
            monthIndexMap.clear();
            final ArrayList<String> barDataSetXLabels = new ArrayList<>(monthLength);
            for (int i = 0; i < monthLength; ++i) {
                // Bar i shows month (currentMonthIndex + i) % 12 with the year chosen for it
                // above; each label occurs once in this rotation, so every key is distinct.
                final String month = months[(currentMonthIndex + i) % monthLength];
                monthIndexMap.put(String.format("%1$s-%2$s", yearArray[i], month), i);
                barDataSetXLabels.add(month);
            }
            // Finds the bar holding the array's last month label, which is where the last-year run
            // ends: with currentMonthIndex 2 that is bar 9, since (2 + 9) % 12 = 11.
            final int latestMonthIndex = findCurrentMonthIndex(barDataSetXLabels, months);

            {
                // Add a LimitLine after the last month of the year.
                xAxis.removeAllLimitLines();
                // The dashed line sits halfway between that bar and the next. Index 11
                // (currentMonthIndex 0) means every bar belongs to last year, so no line is drawn;
                // -1 draws none either.
                if (latestMonthIndex >= 0 && latestMonthIndex < 11) {
                    final LimitLine latestMonthLimitLine = new LimitLine(latestMonthIndex + 0.5f);
                    latestMonthLimitLine.setLineColor(axisColor);
                    latestMonthLimitLine.setLineWidth(1f);
                    latestMonthLimitLine.enableDashedLine(6f, 6f, 0);
                    xAxis.addLimitLine(latestMonthLimitLine);
                }
            }

            final YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setDrawAxisLine(false);
            leftAxis.enableGridDashedLine(6f, 6f, 0f);
            leftAxis.setGridColor(axisColor);
            leftAxis.setTextColor(textColor);
            leftAxis.setTextSize(12f);
            // The axis starts at zero, and updateBarChart later sets its top with computeAxisMax,
            // which relies on the five forced labels set here.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setValueFormatter((value, axis) -> formatAxisValue(value, axis));
            leftAxis.setLabelCount(5, true);

            final YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);

            final NonNullBarDataSet barDataSet = new NonNullBarDataSet();
            barDataSet.setDrawValues(false);
            barDataSet.setDrawIcons(false);
            barDataSet.setColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.earnings_latest_year_bar));
            barDataSet.setBarBorderWidth(0f);
            // A transparent highlight with zero alpha leaves a tapped bar's colour unchanged.
            barDataSet.setHighLightColor(Color.TRANSPARENT);
            barDataSet.setHighLightAlpha(0);

            barChart.setDrawBarShadow(false);

            final IBarDataSet[] dataSets = {barDataSet};
            final LabeledBarData barData = new LabeledBarData(dataSets);
            // The rotated month list is given to the bar data's label formatter, one label per bar
            // index.
            barData.labelFormatter.setLabels(barDataSetXLabels);
            barData.setDrawValues(false);
            // Bars take half of each x unit, leaving a gap where the limit line at index + 0.5
            // falls.
            barData.setBarWidth(0.5f);

            barChart.setData(barData);
        }

        // Product Pie Chart
        {
            final PieChart pieChart = getProductChart();
            // A hole of 76 percent of the radius leaves a thin ring with room for the centre text.
            pieChart.setHoleRadius(76.0f);

            // transparent circle
            pieChart.setHoleColor(Color.TRANSPARENT);
            pieChart.setTransparentCircleRadius(0.0f);
            // Color.TRANSPARENT is 0, so this passes an alpha of 0.
            pieChart.setTransparentCircleAlpha(Color.TRANSPARENT);

            pieChart.setDescription(null);

            pieChart.setExtraOffsets(20.0f, 20.0f, 20.0f, 20.0f);
            pieChart.setRotationEnabled(false);

            pieChart.setNoDataText(null);
            Legend pieChartLegend = pieChart.getLegend();
            pieChartLegend.setEnabled(false);
            // set custom marker on chart
            pieChart.setMarker(new LenderPieChartMarkerView(this));

            // enable draw center text
            pieChart.setDrawCenterText(true);

            pieChart.setCenterTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c4));

            final int textSize = getResources().getDimensionPixelSize(R.dimen.dr4_0_s4);
            pieChart.setCenterTextSizePixels(textSize);

            pieChart.highlightValues(null);

            pieChart.setHighlightPerTapEnabled(true);

            final NonNullPieDataSet dataSet = new NonNullPieDataSet();
            // A selection shift of 0 keeps a tapped slice from moving outward.
            dataSet.setSelectionShift(0);
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);

            final NonNullPieData data = new NonNullPieData(dataSet);
            data.setDrawValues(false);
            pieChart.setData(data);
        }

        // Product List RecyclerView
        {
            final RecyclerView productRecyclerView = getProductList();
            productRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            productRecyclerView.addItemDecoration(new DividerItemDecoration(ProfitTotalDetailActivity.this, R.drawable.shape_settings_divider));
        }

        // Assets header.
        {
            TextView tvFirstLabel = (TextView) findViewById(R.id.assets_first_label);
            TextView tvThirdLabel = (TextView) findViewById(R.id.assets_third_label);
            tvFirstLabel.setText(R.string.profit_total_detail_asset_title);
            tvThirdLabel.setText(R.string.profit_total_detail_amount_title);
        }

        // Must come after the chart setup above: the update methods return early when a chart has
        // no data set, so calling this sooner would leave the charts untouched.
        showSummary((PlanGroup) null);

        // The first load passes false, while refreshData passes true.
        getPresenter().refresh(false);

        GrowingIoUtils.ignoreView(getWindow().getDecorView());
    }

    private BarChart getMonthlyChart() {
        return (BarChart) findViewById(R.id.profitMonthlyBarChart);
    }

    private PieChart getProductChart() {
        return (PieChart) findViewById(R.id.profitProductPieChart);
    }

    private RecyclerView getProductList() {
        return (RecyclerView) findViewById(R.id.profitProductRecyclerView);
    }

    @Override
    public final void refreshData() {
        getPresenter().refresh(true);
    }

    /**
     * A single SummaryPresenter bound to this view; getPresenter looks it up by class.
     */
    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new SummaryPresenter(this),
        };
    }

    private SummaryPresenter getPresenter() {
        return getPresenter(SummaryPresenter.class);
    }

    /**
     * The axis argument is not used; every left-axis label goes through the app's amount
     * formatter.
     */
    private static String formatAxisValue(float value, AxisBase axis) {
        return SpanUtils.Formatters.getAmountFormatter().format(value);
    }

    /**
     * Returns -1 when either input is empty or their sizes differ; otherwise it scans every entry
     * and keeps the last index whose text equals the final entry of labels.
     */
    private static int findCurrentMonthIndex(ArrayList<String> xValues, String[] labels) {
        int latestMonthIndex = -1;
        if (CollectionUtils.isEmpty(xValues) || ArrayUtils.isEmpty(labels)) {
            return latestMonthIndex;
        }
        final int labelLength = labels.length;
        if (labelLength != xValues.size()) {
            return latestMonthIndex;
        }

        final String currentMonth = labels[labelLength - 1];
        for (int i = 0; i < labelLength; ++i) {
            if (StringUtils.isEqual(currentMonth, xValues.get(i))) {
                latestMonthIndex = i;
            }
        }

        return latestMonthIndex;
    }

    @Override
    public final void showSummary(PlanGroup planGroup) {
        // Runs on every call, including the null call from onCreate, before any widget is filled.
        super.showEmpty().finishRefresh();

        ArrayList<ValueRecord> items = null;
        ArrayList<PlanDetail2> records = null;
        // With no group the income stays 0, so the pie centre shows a formatted zero rather than
        // the placeholder.
        double totalIncome = 0f;

        if (planGroup != null) {
            items = planGroup.items;
            records = planGroup.records;
            // The pie centre text uses lowerBound, the same field that fills the left summary
            // value.
            totalIncome = planGroup.lowerBound;
        }

        showSummary2(planGroup);
        updateBarChart(items);
        updatePieChart(totalIncome, records);
        updateProductList(records);
    }

    private void showSummary2(PlanGroup planGroup) {
        double minApr = 0;
        double maxApr = 0;
        if (planGroup != null) {
            minApr = planGroup.lowerBound;
            maxApr = planGroup.upperBound;
        }

        // -1 marks a missing bound and shows the placeholder; a null group leaves both bounds at
        // 0, which is formatted as a number.
        String minText = DoubleMath.isEqual(minApr, -1) ? getResources().getString(R.string.app_placeholder) :
                SpanUtils.Formatters.getAmountFormatter().format(minApr);
        String maxText = DoubleMath.isEqual(maxApr, -1) ? getResources().getString(R.string.app_placeholder) :
                SpanUtils.Formatters.getAmountFormatter().format(maxApr);
        ((MoneyTextView) findViewById(R.id.earnings_summary_left_second_msg)).setMoneyText(minText);
        ((MoneyTextView) findViewById(R.id.earnings_summary_right_second_msg)).setMoneyText(maxText);

        // groupId is read as a start time in milliseconds: -1 or no group shows the placeholder, a
        // positive value shows the formatted date, and 0 or any other negative value hides the
        // line.
        long startMills = planGroup != null ? planGroup.groupId : -1;

        TextView tvFirstThird = (TextView) findViewById(R.id.earnings_summary_left_third_msg);
        if (startMills == -1) {
            tvFirstThird.setVisibility(View.VISIBLE);
            tvFirstThird.setText(getString(R.string.app_placeholder));
        } else if (startMills > 0) {
            tvFirstThird.setVisibility(View.VISIBLE);
            final FormatConfig.ConfigBuilder config = NumberFormatFactory.create(startMills).builder();
            config.dateFlags = 7;
            tvFirstThird.setText(getString(R.string.earnings_invest_start_date,
                    ((NumberFormattable) config.build()).formatDate()));
        } else {
            tvFirstThird.setVisibility(View.GONE);
        }
    }

    private void updateBarChart(ArrayList<ValueRecord> items) {
        final BarChart barChart = getMonthlyChart();
        BarDataSet dataSet = null;
        BarData barData = barChart.getBarData();
        if (barData != null) {
            // Only the first data set is used, the one installed in onCreate; without it nothing
            // is updated.
            dataSet = (BarDataSet) barData.getDataSetByIndex(0);
        }
        if (dataSet == null) {
            // Dataset is null.
            return;
        }

        if (CollectionUtils.isEmpty(items)) {
            dataSet.setValues(null);
        } else {
            final int size = items.size();
            final ArrayList<BarEntry> barEntries = new ArrayList<>(size);
            final HashMap<String, Integer> monthIndexMap = this.monthIndexMap;
            for (int i = 0; i < size; ++i) {
                final ValueRecord data = items.get(i);
                // Builds a key of the same shape as the monthIndexMap keys from the record's
                // timestamp; records outside the twelve bars find no match and are skipped.
                final FormatConfig.ConfigBuilder config = NumberFormatFactory.create(data.timestamp).builder();
                config.dateFlags = 3;
                final String month = ((NumberFormattable) config.build()).formatDate().toString();
                final Integer monthIndex = monthIndexMap.get(month);
                if (monthIndex == null) {
                    continue;
                }

                // The y value is the amount as a float, and the entry's data string holds the
                // month key and the formatted amount on two lines.
                final Float dataValue = BigDecimal.valueOf(data.amount).floatValue();
                final String amount = SpanUtils.Formatters.getAmountFormatter()
                        .format(ProfitTotalDetailActivity.this, data.amount);
                final String dataLabel = String.format("%1$s\r\n%2$s", month, amount);
                barEntries.add(new BarEntry(monthIndex, dataValue, dataLabel));
            }
            dataSet.setValues(barEntries);
        }

        final YAxis leftAxis = barChart.getAxisLeft();
        // The axis top is computed from all items, including those skipped above because they fall
        // outside the chart.
        final float axisMax = computeAxisMax(items, leftAxis.getLabelCount());
        leftAxis.setAxisMaximum(axisMax);

        // The data set, the chart data and then the chart are notified in this order, so ranges
        // are recomputed before invalidate redraws.
        dataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * Returns a left-axis maximum for which the evenly spaced labels land on whole numbers. With
     * no items it is (labelCount - 1) * 100, e.g. 400 for five labels. The item at index 0 after
     * sorting with ValueRecord.amountComparator is taken as the maximum, and a value up to 1 gives
     * labelCount - 1. Otherwise, e.g. 1000 with five labels: ceil(1000 / 3) = 334, times 4 gives
     * 1336, with labels 0, 334, 668, 1002 and 1336.
     */
    private static float computeAxisMax(ArrayList<ValueRecord> items, int labelCount) {
        final int labelMaxCount = labelCount - 1;
        if (CollectionUtils.isEmpty(items)) {
            return labelMaxCount * 100;
        }

        final ValueRecord[] sorted = items.toArray(new ValueRecord[items.size()]);
        Arrays.sort(sorted, ValueRecord.amountComparator);
        final double maxValue = sorted[0].amount;
        if (DoubleMath.isLessOrEqual(maxValue, 1)) {
            return labelMaxCount;
        } else {
            final double part = Math.ceil(maxValue / (labelMaxCount - 1d));
            return ((Double) (part * labelMaxCount)).floatValue();
        }
    }

    private void updatePieChart(double income, ArrayList<PlanDetail2> records) {
        PieData data = null;
        PieChart chart = getProductChart();
        data = chart.getData();
        PieDataSet dataSet = null;
        if (data != null) {
            dataSet = (PieDataSet) data.getDataSet();
        }
        if (dataSet == null) {
            return;
        }

        // Clears any highlighted slice, since the slice list may change below.
        chart.highlightValue(null);

        ArrayList<PieEntry> entries = null;
        if (CollectionUtils.isNotEmpty(records)) {
            final int size = records.size();
            entries = new ArrayList<>(size);
            final Resources resources = getResources();
            final String yuanUnit = getString(R.string.rmb_unit_with_brackets);
            PlanDetail2 data2;
            BigDecimal amount;
            // Colours are reset and then added one per kept record, so the i-th colour matches the
            // i-th slice even when records are skipped.
            dataSet.resetColors();
            for (int i = 0; i < size; ++i) {
                data2 = records.get(i);
                amount = data2.amount;
                // Records with a null, zero or negative amount get neither a slice nor a colour.
                if (amount == null || !BigDecimalUtils.isGreaterThan(amount, BigDecimal.ZERO)) {
                    continue;
                }
                final Float value = amount.floatValue();
                final String amountText = SpanUtils.Formatters.getAmountFormatter().format(amount);
                final String label = String.format("%1$s%2$s\r\n%3$s", data2.name, yuanUnit, amountText);
                entries.add(new PieEntry(value, "", label));
                // The slice colour is parsed from the record's type field.
                final int color = ColorUtils2.parseColorSafe(data2.type);
                dataSet.addColor(color);
            }
        }

        if (CollectionUtils.isNotEmpty(entries)) {
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
            chart.setHighlightPerTapEnabled(true);
        } else {
            // With no positive amounts the ring is drawn as one full slice of value 1 in a
            // translucent colour, with no animation and taps disabled, so it reads as an empty
            // ring.
            entries = new ArrayList<>(1);
            entries.add(new PieEntry(1f));
            dataSet.resetColors();
            dataSet.setColors(new int[]{skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c3_translucence)});
            chart.animateY(0, Easing.EasingOption.EaseInOutQuad);
            chart.setHighlightPerTapEnabled(false);
        }

        dataSet.setValues(entries);
        // An income of -1 shows the placeholder in the centre text instead of an amount.
        final String incomeStr = DoubleMath.isEqual(income, -1) ? getString(R.string.app_placeholder) :
                SpanUtils.Formatters.getAmountFormatter().format(income);
        final String centerText = getString(R.string.earnings_year_chart_label, incomeStr);
        chart.setCenterText(centerText);

        dataSet.notifyDataSetChanged();
        data.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void updateProductList(ArrayList<PlanDetail2> records) {
        final RecyclerView productList = getProductList();
        final RecyclerView.Adapter adapter = productList.getAdapter();
        AssetsItemAdapter assetsItemAdapter = null;
        // The adapter is created and attached on the first call, then reused on later calls.
        if (adapter instanceof AssetsItemAdapter) {
            assetsItemAdapter = (AssetsItemAdapter) adapter;
        } else {
            assetsItemAdapter = new AssetsItemAdapter();
            productList.setAdapter(assetsItemAdapter);
        }

        final View emptyView = findViewById(R.id.profitProductNoDataView);

        // Items are assigned even when empty; in that case the list is hidden and not notified,
        // and the empty view is shown instead.
        assetsItemAdapter.items = records;
        if (CollectionUtils.isEmpty(records)) {
            productList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            productList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            assetsItemAdapter.notifyDataSetChanged();
        }
    }
}
