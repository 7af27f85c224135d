/*
 * Shows earnings for the past seven days: today's amount comes from the launching intent, while
 * the week's total and the per-day amounts come from a network request. On create the screen first
 * draws placeholder values and an empty chart, then loadData sends the request. bindEarningsDetail
 * receives the reply, keeps it in earningsDetail, sorts the days newest first, and redraws the
 * summary, the line chart and the list. The chart matches the reply against seven locally computed
 * days through DayOfWeek, whose shared formatter gives each day a short axis label and a full date
 * string. A null earningsDetail is the "not loaded" state that refresh and the drawing methods
 * test.
 */
package com.solmero.lender.ui.account.assets;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.Content;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;
import com.solmero.lender.ui.widget.chart.EntryDataMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.DayComparator;
import unnamed.DividerItemDecoration;
import unnamed.EarningsAdapter;
import unnamed.EarningsRequest;
import unnamed.MoneyFormatter;

public class EarningsReportLatestWeekActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = EarningsReportLatestWeekActivity.class.getSimpleName();

    /**
     * Stays null until a response carrying data arrives, and nothing here sets it back to null.
     */
    private EarningsDetailContent earningsDetail;
    /**
     * Comes only from the intent extra, defaulting to 0, and never from the response.
     */
    private double todayEarnings;
    private final Comparator<EarningsDetailContent.EarningsDaylyContent> dailyComparator = EarningsReportLatestWeekActivity::compareByDate;

    /**
     * Orders days newest first: dates 5 and 3 give -1, so 5 sorts ahead of 3; equal dates give 0.
     */
    private static int compareByDate(EarningsDetailContent.EarningsDaylyContent lhs, EarningsDetailContent.EarningsDaylyContent rhs) {
        return lhs.getDate() > rhs.getDate() ? -1 : (lhs.getDate() < rhs.getDate() ? 1 : 0);
    }

    /**
     * The extra key must match the one read in onCreateContent. Because the activity is started
     * for a result, the fragment receives the result under requestCode.
     */
    public static void launch(Fragment fragment, double todayEarnings, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), EarningsReportLatestWeekActivity.class);
        intent.putExtra("_toady_earnings", todayEarnings);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The axis parameter is unused and exists only to fit the axis formatter's method shape, so it
     * can be passed as a method reference.
     */
    private static String formatAxisValue(float v, AxisBase yAxis) {
        return MoneyFormatter.formatAxisMoney(v);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setTitle(R.string.earnings_latest_week);
        Intent intent = getIntent();
        todayEarnings = intent.getDoubleExtra("_toady_earnings", 0d);

        // Summary and chart are drawn before loadData, while earningsDetail is still null, so the
        // user sees the no-data text and empty axes until the reply arrives.
        setHeaderTexts();
        updateSummary();
        setupChart();
        loadData();
    }

    @Override
    protected void refresh() {
        // Reloads only while nothing has been loaded: a null response or null data keeps
        // earningsDetail null, so a later refresh retries, but after a successful load refresh
        // does nothing.
        if (earningsDetail == null) {
            loadData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earnings_report_detail;
    }

    private void bindEarningsDetail(APIResponse apiResponse) {
        // Hides the spinner before any check, so it is cleared even when the response or its data
        // is null.
        hideLoading(true);
        EarningsDetailContent earningsDetail = apiResponse == null ? null : (EarningsDetailContent) apiResponse.getData();

        // With no data, the earlier screen state is kept unchanged.
        if (earningsDetail != null) {
            this.earningsDetail = earningsDetail;
            List<EarningsDetailContent.EarningsDaylyContent> latestEarnings = earningsDetail.getLatestEarnings();
            if (latestEarnings != null && latestEarnings.size() > 0) {
                // Sorts the returned list in place, newest first; setupChart's binary search
                // depends on this order being set before it runs.
                Collections.sort(latestEarnings, dailyComparator);
            }
            updateSummary();
            setupChart();
            updateEarningsList();
        }
    }

    /**
     * With days = 7, i runs 6 down to 0, so element 0 is six days before now and the last element
     * is now. The offset is computed in int, which stays in range only while i is at most 24.
     */
    private List<DayOfWeek> buildRecentDays(int days) {
        List<DayOfWeek> result = new ArrayList<>(days);
        long time = System.currentTimeMillis();
        for (int i = days - 1; i >= 0; i--) {
            result.add(new DayOfWeek(time - 86400000 * i));
        }
        return result;
    }

    /**
     * Same order as buildRecentDays, but it keeps only the short labels. DateFormat.format
     * receives the boxed long and treats it as milliseconds.
     */
    private List<String> buildRecentDayLabels(int days) {
        List<String> result = new ArrayList<>(days);
        long time = System.currentTimeMillis();
        for (int i = days - 1; i >= 0; i--) {
            result.add(DayOfWeek.getDayLabelFormat().format(time - 86400000 * i));
        }
        return result;
    }

    private void setHeaderTexts() {
        // The shared layout's first and third label slots are reused for today's and the week's
        // captions.
        TextView label1 = (TextView) findViewById(R.id.tv_label_1);
        label1.setText(R.string.earnings_report_today);
        TextView label3 = (TextView) findViewById(R.id.tv_label_3);
        label3.setText(R.string.earnings_report_welake);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The GrowingIO agent is notified before the click is handled.
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        // Clicks reach here only after updateSummary has attached this listener, which happens
        // only for a positive weekly total.
        if (R.id.iv_icon == viewId || R.id.tv_view_all == viewId) {
            EarningsReportLatestYearActivity.start(this, 0);
        }
    }

    private void updateSummary() {
        String todayText, lastWeekText;
        if (earningsDetail == null) {
            // Before any data arrives, both values show the no-data string.
            todayText = lastWeekText = getString(R.string.nodata_str);
        } else {
            double lastWeekEarnings = earningsDetail.getAccumulatedEarnings();
            // The view-all link and the icon become visible and clickable only for a positive
            // total; otherwise they are left as the layout defines them.
            if (lastWeekEarnings > 0) {
                View viewAll = findViewById(R.id.tv_view_all);
                viewAll.setVisibility(View.VISIBLE);
                viewAll.setOnClickListener(this);
                findViewById(R.id.iv_icon).setOnClickListener(this);
            }
            todayText = MoneyFormatter.formatMoney(todayEarnings);
            lastWeekText = MoneyFormatter.formatMoney(lastWeekEarnings);
        }

        MoneyTextView todayView = (MoneyTextView) findViewById(R.id.tv_value_1);
        // Tells the GrowingIO SDK to ignore these money views.
        GrowingIO.ignoredView(todayView);
        todayView.setMoneyText(todayText);
        MoneyTextView latestWeekView = (MoneyTextView) findViewById(R.id.tv_value_3);
        GrowingIO.ignoredView(latestWeekView);
        latestWeekView.setMoneyText(lastWeekText);
    }

    private void setupChart() {
        // Runs twice per successful load, once empty from onCreateContent and once with data, so
        // every setting is applied again each time.
        LineChart chart = (LineChart) findViewById(R.id.line_chart);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setExtraLeftOffset(7f);
        chart.setExtraRightOffset(30f);
        chart.setExtraBottomOffset(6f);

        int gridColor = ContextCompat.getColor(this, R.color.dr_chart_light_grey);
        int labelColor = ContextCompat.getColor(this, R.color.dr_chart_grey);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(labelColor);
        yAxis.setTextSize(12f);
        yAxis.setXOffset(8f);
        yAxis.setLabelCount(5, true);
        yAxis.setValueFormatter(EarningsReportLatestWeekActivity::formatAxisValue);
        chart.getAxisRight().setEnabled(false); // 右边Y轴

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineColor(gridColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(6f, 6f, 0);
        xAxis.setGridColor(gridColor);
        xAxis.setGridLineWidth(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(labelColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Every day's label: the axis runs over the seven days, whichever of them have points.
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6f);
        xAxis.setYOffset(8f);

        // 不显示图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Both a missing detail and a missing list count as zero entries and lead to the empty
        // branch.
        int entrySize = earningsDetail == null ? 0 : earningsDetail.getLatestEarnings() == null ? 0 : earningsDetail.getLatestEarnings().size();
        int yAxisMax;
        LineData lineData;
        if (entrySize > 0) {
            List<Entry> entries = new ArrayList<>(7);
            List<DayOfWeek> recentDays = buildRecentDays(7);
            List<String> labels = new ArrayList<>(recentDays.size());
            // calculate earnings max value
            double earningsMax = 0d;
            // Loop index i becomes the x position, so 0 is six days ago and 6 is today, matching
            // the axis range of 0 to 6.
            for (int i = 0; i < recentDays.size(); i++) {
                DayOfWeek dayOfWeek = recentDays.get(i);
                List<EarningsDetailContent.EarningsDaylyContent> earningsList = earningsDetail.getLatestEarnings();
                // Collections.binarySearch requires the list to be ordered the way
                // DAY_SEARCHING_COMPARATOR expects; a negative result means that day has no
                // earnings row.
                int earningsIndex = Collections.binarySearch(earningsList, dayOfWeek, DayOfWeek.DAY_SEARCHING_COMPARATOR);
                if (earningsIndex >= 0) {
                    // has earnings data
                    EarningsDetailContent.EarningsDaylyContent earnings = earningsList.get(earningsIndex);
                    // A day without data gets no entry, so the line joins only the days that have
                    // points. The entry's data string holds the full date and the marker-formatted
                    // money on two lines.
                    entries.add(new Entry(i, (float) earnings.getTotalEarnings(), String.format("%1$s\n%2$s", dayOfWeek.getDayValue(), MoneyFormatter.formatMarkerMoney(earnings.getTotalEarnings()))));
                    earningsMax = Math.max(earningsMax, earnings.getTotalEarnings());
                }
                // Labels are added for every day, found or not, so label index i always names x
                // position i.
                labels.add(dayOfWeek.getDayLabel());
            }

            // calculate yAxis max value
            yAxisMax = 40;
            if (0d < earningsMax) {
                // Leaves headroom above the peak. Example: a max of 10 gives 13.33, which rounds
                // up to 16, so the labels are 0, 4, 8, 12, 16.
                double yAxisGuessMax = earningsMax / 3 * 4;
                int yAxisMaxPartWidth = 4;
                // Rounds up to a multiple of 4, matching the five forced axis labels.
                yAxisMax = (int) Math.ceil(yAxisGuessMax / yAxisMaxPartWidth) * yAxisMaxPartWidth;
            }

            // The minimum of 4 keeps the axis from collapsing.
            if (4 > yAxisMax) {
                yAxisMax = 4;
            }

            // line chart
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.disableDashedLine();
            lineDataSet.disableDashedHighlightLine();
            // 不设置selection蓝框
            lineDataSet.setDrawHighlightIndicators(false);
            // 设置折现圆点
            lineDataSet.setDrawCircles(true);
            // 设置折线填充透明层
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawValues(false);
            // 折现圆点相关
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.dr_yellow));
            // 折线颜色
            lineDataSet.setLineWidth(1f);
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.dr_yellow));
            // 折线透明色
            lineDataSet.setFillColor(ContextCompat.getColor(this, R.color.dr_yellow));

            List<ILineDataSet> dataSets = new ArrayList<>(1);
            dataSets.add(lineDataSet);
            lineData = new LineData(dataSets);
            // The formatter maps each integer x position to its label from the list built above.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            // 被点击高亮显示, 显示具体数据值的view
            EntryDataMarkerView markerView = new EntryDataMarkerView(chart.getContext());
            markerView.setMarkerBackground(R.drawable.single_line_chart_selected_value);
            chart.setMarker(markerView);
            chart.setHighlightPerTapEnabled(true);
            // The entry animation runs only when there is data to draw.
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        } else {
            // The empty branch uses the same fixed y range of 0 to 40 and still shows seven date
            // labels computed from the current time.
            yAxisMax = 40;
            // empty data set
            LineDataSet lineDataSet = new LineDataSet(null, "");
            lineDataSet.disableDashedLine();
            lineDataSet.disableDashedHighlightLine();
            // 不设置selection蓝框
            lineDataSet.setDrawHighlightIndicators(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawValues(false);
            lineData = new LineData(lineDataSet);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(buildRecentDayLabels(7)));
        }

        // Both branches end here: the y axis always starts at 0 and ends at the computed maximum.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(yAxisMax);
        lineData.setDrawValues(false);

        // set data
        chart.setData(lineData);
        // invalidate makes the chart redraw with the new data.
        chart.invalidate();
    }

    private void updateEarningsList() {
        // Shows the no-data text instead of the list when the detail or its day list is null or
        // empty.
        int earningsSize = earningsDetail == null ? 0 : earningsDetail.getLatestEarnings() == null ? 0 : earningsDetail.getLatestEarnings().size();
        if (earningsSize == 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.rv_report_detail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            RecyclerView earningsView = (RecyclerView) findViewById(R.id.rv_report_detail);
            earningsView.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = earningsView.getAdapter();
            EarningsAdapter earningsAdapter = null;
            // The adapter, layout manager and divider are created only on the first call; later
            // calls reuse them, so the divider decoration is added only once.
            if (adapter == null) {
                earningsAdapter = new EarningsAdapter(null);
                earningsView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                final Resources res = getResources();
                earningsView.addItemDecoration(new DividerItemDecoration(res, R.drawable.divider_horizontal_grey16));
                earningsView.setAdapter(earningsAdapter);
            } else {
                earningsAdapter = (EarningsAdapter) adapter;
            }

            earningsAdapter.setData(earningsDetail == null ? null : earningsDetail.getLatestEarnings());
        }
    }

    /**
     * The loading indicator shown here is hidden again by the callback, bindEarningsDetail.
     */
    private void loadData() {
        showLoading(true);
        sendRequest(new EarningsRequest(), this::bindEarningsDetail);
    }


    /**
     * Represents a day of week used by recent days.<br />
     * Format: yyyy-MM-dd.
     *
     */
    public static class DayOfWeek extends Content {
        /**
         * A single formatter is shared by all DayOfWeek code, and each use re-applies its pattern
         * first, so the pattern set by the last call is the one in effect.
         */
        private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat();
        /**
         * Typed on Content so that a DayOfWeek key can be searched for in the list of daily
         * earnings rows.
         */
        public static final Comparator<Content> DAY_SEARCHING_COMPARATOR = new DayComparator(null);
        public static final String DAY_LABEL_PATTERN = "MM-dd";
        public static final String DAY_VALUE_PATTERN = "yyyy-MM-dd";

        private String dayLabel;
        private String dayValue;

        /**
         * Both strings are computed once here from the given milliseconds.
         */
        public DayOfWeek(long dayTime) {
            set(dayTime);
        }

        /**
         * Returns the shared instance switched to the label pattern, so it must be used before
         * another call switches the pattern again.
         */
        public static DateFormat getDayLabelFormat() {
            DAY_FORMAT.applyPattern(DAY_LABEL_PATTERN);
            return DAY_FORMAT;
        }

        public static DateFormat getDayValueFormat() {
            DAY_FORMAT.applyPattern(DAY_VALUE_PATTERN);
            return DAY_FORMAT;
        }

        public String getDayLabel() {
            return dayLabel;
        }

        public String getDayValue() {
            return dayValue;
        }

        /**
         * Formats the same instant twice, switching patterns in between: first the short label,
         * then the full date value.
         */
        public void set(long dayTime) {
            DAY_FORMAT.applyPattern(DAY_LABEL_PATTERN);
            dayLabel = DAY_FORMAT.format(dayTime);

            DAY_FORMAT.applyPattern(DAY_VALUE_PATTERN);
            dayValue = DAY_FORMAT.format(dayTime);
        }
    }

}
