/*
 * Shows a profit screen made of a today and all-time earnings summary, a seven-day line chart and
 * a list of daily records for the last thirty days, all fed by AssetsPresenter2. onCreate
 * configures the chart and list once, renders an empty state through showSummary(null) and then
 * asks the presenter to refresh. The presenter answers through showSummary with a PlanRangeGroup
 * whose primaryItems drive the chart and whose secondaryItems drive the list. The dayIndexes map,
 * rebuilt by buildDateLabels, places each chart entry by its date, and showDailyAssets later
 * inserts one day's products beneath that day's row.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.domain.model.plan.PlanRangeGroup;
import com.solmero.lender.domain.model.plan.ProductInfo;
import com.solmero.lender.domain.model.plan.ValueRecord;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.MVPRefreshableActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.chart.LenderLineChartMarkerView;
import com.solmero.lender.widget.chart.label.DrawableLineDataSet;
import com.solmero.lender.widget.chart.label.LabeledLineData;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.presentation.mvp.Presenter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.growingio.android.sdk.collection.GrowingIO;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class ProfitDailyDetailActivity extends MVPRefreshableActivity implements AssetsView{
    /**
     * Log cat instance tag.
     */
    private static final String TAG = ProfitDailyDetailActivity.class.getSimpleName();

    /**
     * Date format
     */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    /**
     * Maps a day, formatted with AssetsAdapter.dateFormat, to its x position on the chart (0 for
     * six days ago up to 6 for today). It is shared by buildDateLabels, which fills it, and
     * updateChartData, which looks records up in it.
     */
    private HashMap<String, Float> dayIndexes = new HashMap<>(7);

    /**
     * Setup order matters here: the chart gets a data set with date labels before
     * showSummary(null) runs, because updateChartData returns early when the chart has no data
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_daily_detail);
        setTitle(R.string.myAccount_txtInterestDetail);
        // 今日收益
        ((TextView) findViewById(R.id.earnings_summary_left_first_msg)).setText(R.string.myAccount_txtTodayEarnings);
        // 历史累计
        ((TextView) findViewById(R.id.earnings_summary_right_first_msg)).setText(R.string.earnings_total_label);

        // Marks both amount views as ignored by the GrowingIO SDK, so the displayed money values
        // are left out of its view collection.
        GrowingIO.ignoredView(findViewById(R.id.earnings_summary_left_second_msg));
        GrowingIO.ignoredView(findViewById(R.id.earnings_summary_right_second_msg));

        LineChart chart = getWeekChart();
        chart.setScaleEnabled(false); // avoid x,y axis scaling
        chart.setDragEnabled(false); // avoid dragging
        chart.setExtraLeftOffset(7f);
        chart.setExtraRightOffset(30f);
        chart.setExtraBottomOffset(6f);
        chart.setDoubleTapToZoomEnabled(false); // avoid double tap zooming

        LenderLineChartMarkerView marker = new LenderLineChartMarkerView(this);
        // 6 is the index of today's point, the last of the seven x positions that buildDateLabels
        // produces.
        marker.setRightIndex(6);
        chart.setMarker(marker);
        chart.setHighlightPerTapEnabled(true);
        // Animates the Y values in over 2000 ms with an ease-in-out curve.
        chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);

        // disable the right y axis labels
        chart.getAxisRight().setEnabled(false);

        Context ctx = this;
        @ColorInt int axisColor = skin.support.content.res.SkinCompatResources.getColor(ctx, R.color.dr4_0_c2);
        @ColorInt int labelColor = skin.support.content.res.SkinCompatResources.getColor(ctx, R.color.dr4_0_c4);

        // y axis
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(labelColor);
        yAxis.setTextSize(12f);
        // Forces exactly five evenly spaced labels; calculateAxisMax reads this count back, so
        // with 0 as the minimum the axis has four intervals.
        yAxis.setLabelCount(5, true);
        yAxis.setValueFormatter((value, axisBase) -> formatAxisLabel(value, axisBase));
        yAxis.setAxisMinimum(0f);

        // x axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineColor(axisColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(6, 6, 0);
        xAxis.setGridColor(axisColor);
        xAxis.setGridLineWidth(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(labelColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        DrawableLineDataSet dataSet = new DrawableLineDataSet();
        dataSet.disableDashedLine();
        dataSet.disableDashedHighlightLine();
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(1f);

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setColor(skin.support.content.res.SkinCompatResources.getColor(ctx, R.color.dr4_0_c6));
        dataSet.addDrawable(skin.support.content.res.SkinCompatResources.getDrawable(ctx, R.drawable.line_chart_circle_selector));

        LabeledLineData data = new LabeledLineData(dataSet);
        // Labels are set now so the X axis shows the seven dates even before any records arrive.
        data.setLabels(buildDateLabels());
        chart.setData(data);

        RecyclerView recyclerView = getLatest30DayList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_settings_divider));

        // Renders the empty state: a null group gives 0 for both amounts, an empty chart and the
        // no-data view in place of the list.
        showSummary(null);
        getPresenter().refresh(false);
    }

    /**
     * The axis argument is not used; every label goes through the shared amount formatter.
     */
    private static String formatAxisLabel(float value, AxisBase axisBase) {
        return Formatters.getAmountFormatter().format(value);
    }

    private LineChart getWeekChart() {
        return findViewById(R.id.profitLatestWeekChart);
    }

    private RecyclerView getLatest30DayList() {
        return findViewById(R.id.profitLatest30DayList);
    }

    /**
     * Create a labels list for the recent 7 days chart.
     * @return The labels defined by the date string.
     */
    private ArrayList<String> buildDateLabels() {
        // Builds the seven labels and refills dayIndexes in the same pass, so the label at
        // position n and the map value n always refer to the same day.
        ArrayList<String> labels = new ArrayList<>(7);
        long now = System.currentTimeMillis();
        SimpleDateFormat displayFormat = monthDayFormat;
        SimpleDateFormat queryFormat = AssetsAdapter.dateFormat;

        HashMap<String, Float> dayIndexes = this.dayIndexes;
        // Clearing first drops days that have left the window, so a record dated eight days ago
        // finds no index and is not plotted.
        dayIndexes.clear();

        for (int i = 7 - 1;i >= 0;-- i) {
            // i counts days back from now, 6 down to 0; the largest offset, 6 * 86,400,000 ms,
            // still fits in an int.
            Date date = new Date(now - i * 24 * 60 * 60 * 1000);
            dayIndexes.put(queryFormat.format(date), (float)labels.size());
            labels.add(displayFormat.format(date));
        }

        return labels;
    }

    @Override
    public final Presenter[] getPresenters() {
        // A single presenter bound to this view; getPresenter looks it up again by class.
        return new Presenter[] {new AssetsPresenter2(this)};
    }

    private AssetsPresenter2 getPresenter() {
        return getPresenter(AssetsPresenter2.class);
    }

    @Override
    public final void showSummary(PlanRangeGroup latest30Days) {
        super.showEmpty().finishRefresh();
        renderSummary(latest30Days);
        ArrayList<ValueRecord> weekItems;
        ArrayList<ValueRecord> latest30Items;
        // A null group clears both the chart and the list rather than keeping old data.
        if (latest30Days != null) {
            weekItems = latest30Days.primaryItems;
            latest30Items = latest30Days.secondaryItems;
        } else {
            weekItems = null;
            latest30Items = null;
        }

        updateChartData(weekItems);
        renderDailyList(latest30Items);
    }

    /**
     * upperBound is shown as the all-time total and lowerBound as today's earnings. A value of -1
     * shows the placeholder string, and a null group shows 0.
     */
    private void renderSummary(PlanRangeGroup summary) {
        double total = 0;
        double today = 0;
        if (summary != null) {
            total = summary.upperBound;
            today = summary.lowerBound;
        }

        Resources res = getResources();
        String totalString = DoubleMath.isEqual(-1, total) ? res.getString(R.string.app_placeholder) : Formatters.getAmountFormatter().format(total);
        String todayString = DoubleMath.isEqual(-1, today) ? res.getString(R.string.app_placeholder) : Formatters.getAmountFormatter().format(today);
        MoneyTextView textView = findViewById(R.id.earnings_summary_left_second_msg);
        textView.setMoneyText(todayString);
        textView = findViewById(R.id.earnings_summary_right_second_msg);
        textView.setMoneyText(totalString);

        View icon = findViewById(R.id.earnings_summary_right_action_icon);
        View layout = findViewById(R.id.earnings_summary_right_layout);
        // The total section is only clickable, with its arrow icon shown, when the total is above
        // zero; otherwise the listener is removed so a stale route cannot fire.
        if (DoubleMath.isGreaterThan(total, 0)) {
            icon.setVisibility(View.VISIBLE);
            layout.setOnClickListener(ProfitDailyDetailActivity::openTotalDetail);
        } else {
            icon.setVisibility(View.GONE);
            layout.setOnClickListener(null);
        }
    }

    private static void openTotalDetail(View view) {
        RouteNavigator.navigate(view.getContext(), "dr-lender://user/profit/total-detail", null);
    }

    /**
     * Converts the week records into chart entries placed by date and picks the point to
     * highlight. It also resets the Y maximum and then notifies the data set, the data and the
     * chart in that order so the chart redraws.
     */
    private void updateChartData(ArrayList<ValueRecord> weekItems) {
        LineChart chart = getWeekChart();
        LineData data = chart.getLineData();

        DrawableLineDataSet dataSet = null;
        if (data != null && data.getDataSetCount() > 0) {
            dataSet = (DrawableLineDataSet) data.getDataSetByIndex(0);
        }

        if (dataSet == null) {
            return;
        }

        // Labels and dayIndexes are rebuilt on every update so they follow the current date if the
        // day has changed since onCreate.
        if (data instanceof LabeledLineData) {
            ((LabeledLineData) data).setLabels(buildDateLabels());
        }

        int finalHighlightLast = 0;
        if (CollectionUtils.isNotEmpty(weekItems)) {
            ArrayList<Entry> entrySet = new ArrayList<>(weekItems.size());
            SimpleDateFormat queryFormat = AssetsAdapter.dateFormat;
            Resources res = getResources();
            // The marker text holds two lines, the date and then the amount wrapped in the yuan
            // string, separated by CRLF.
            String pattern = "%1$s\r\n%2$s";
            HashMap<String, Float> dayIndexes = this.dayIndexes;
            for (int i = 0, size = weekItems.size();i < size;++ i) {
                ValueRecord item = weekItems.get(i);
                String queryDate = queryFormat.format(new Date(item.timestamp));
                Float index = dayIndexes.get(queryDate);
                // Records whose date is outside the seven-day window have no index and are
                // skipped.
                if (index != null) {
                    float value = (float)item.amount;
                    String markerLabel = String.format(pattern, queryDate, res.getString(R.string.app_yuan, Formatters.getAmountFormatter().format(value)));
                    entrySet.add(new Entry(index, value, markerLabel));
                }
            }

            dataSet.setValues(entrySet);
            ValueRecord[] data0 = weekItems.toArray(new ValueRecord[weekItems.size()]);
            // The record that sorts last under timeComparator chooses the highlight; if it is
            // today, highlightIndex is 6. If its date is outside the window, or the list is empty,
            // the highlight stays at x 0.
            Arrays.sort(data0, ValueRecord.timeComparator);
            Float highlightIndex = dayIndexes.get(queryFormat.format(new Date(data0[data0.length - 1].timestamp)));
            if (highlightIndex != null) {
                finalHighlightLast = highlightIndex.intValue();
            }
        } else {
            dataSet.setValues(null);
        }
        chart.highlightValue(finalHighlightLast, 0);
        YAxis yAxis = chart.getAxisLeft();
        // The maximum depends on the label count, so the five labels set in onCreate land on whole
        // steps.
        float max = calculateAxisMax(weekItems, yAxis.getLabelCount());
        yAxis.setAxisMaximum(max);

        dataSet.notifyDataSetChanged();
        data.notifyDataChanged();
        chart.notifyDataSetChanged();
    }

    /**
     * A label count of 1 or less returns 40; no records returns (labelCount - 1) * 10. Otherwise
     * it takes the first record under amountComparator: 1 or less returns labelCount - 1, and
     * anything larger is rounded up to whole steps. With five labels and an amount of 10, step =
     * ceil(10 / 3) = 4, so the result is 4 * 4 = 16.
     */
    private static float calculateAxisMax(ArrayList<ValueRecord> weekItems, int labelCount) {
        final int minCount = labelCount - 1;
        if (minCount <= 0) {
            return 40;
        }

        if (CollectionUtils.isEmpty(weekItems)) {
            return minCount * 10;
        }

        ValueRecord[] values = weekItems.toArray(new ValueRecord[weekItems.size()]);
        Arrays.sort(values, ValueRecord.amountComparator);
        double min = values[0].amount;
        if (DoubleMath.isLessOrEqual(min, 1)) {
            return minCount;
        }
        double step = Math.ceil(min / (minCount - 1));
        return Double.valueOf(minCount * step).floatValue();
    }

    /**
     * An empty or null list shows the no-data view instead of the RecyclerView.
     */
    private void renderDailyList(ArrayList<ValueRecord> latest30Items) {
        int count = CollectionUtils.size(latest30Items);
        RecyclerView listView = getLatest30DayList();

        View emptyView = findViewById(R.id.profitDailyNoData);
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = listView.getAdapter();
        AssetsAdapter assetsAdapter;
        // The adapter is created once and reused; later calls only swap in its groups.
        if (!(adapter instanceof AssetsAdapter)) {
            assetsAdapter = new AssetsAdapter(getPresenter());
            listView.setAdapter(assetsAdapter);
        } else {
            assetsAdapter = (AssetsAdapter) adapter;
        }

        // Each call wraps every record in a new AssetsMapper and replaces the adapter's groups
        // wholesale before a full rebind.
        ArrayList<AssetsMapper> mappers = new ArrayList<>(count);
        for (int i = 0;i < count;++ i) {
            mappers.add(new AssetsMapper(latest30Items.get(i)));
        }
        assetsAdapter.groups = mappers;
        assetsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showDailyAssets(int position, ArrayList<ProductInfo> elements) {
        RecyclerView listView = getLatest30DayList();
        RecyclerView.Adapter baseAdapter = listView.getAdapter();
        if (baseAdapter instanceof AssetsAdapter) {
            AssetsAdapter adapter = (AssetsAdapter) baseAdapter;
            AssetsMapper mapper = adapter.findGroup(position);
            mapper.children = elements;
            mapper.expanded = true;
            RecyclerView.LayoutManager llm = listView.getLayoutManager();
            // An off-screen row has no view, so its action view is only marked selected when the
            // row is on screen.
            View item = llm.findViewByPosition(position);
            if (item != null) {
                AssetsAdapter.getActionView(item).setSelected(true);
            }
            // Children are inserted right after the group row. A group starting at 3 with two
            // children inserts rows 4 and 5, and the following range is then rebound so later rows
            // pick up their shifted positions.
            int startPosition = mapper.startPosition + 1;
            adapter.notifyItemRangeInserted(startPosition, mapper.getChildCount());
            adapter.notifyItemRangeChanged(startPosition, adapter.getItemCount());
        }
    }

    @Override
    public final void refreshData() {
        // Passes true here, unlike the false passed by the first load in onCreate.
        getPresenter().refresh(true);
    }
}
