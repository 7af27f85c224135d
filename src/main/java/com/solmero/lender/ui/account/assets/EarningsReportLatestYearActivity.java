/*
 * Shows the lender's earnings for the last twelve months as a bar chart, splits the earnings into
 * three kinds in a ring-shaped pie chart, and fills summary texts and three item rows. onInitView
 * first draws every part with no data as placeholders and then calls loadData, which sends two
 * requests at once. Each response arrives through a static dispatch method, is stored in a field
 * and sets its own flag. renderIfReady redraws every part once both flags are set, so each render
 * method runs twice and must undo what the first run set. The month slots of the bar chart come
 * from buildMonths, which uses the device calendar and the month_names array.
 */
package com.solmero.lender.ui.account.assets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.Content;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;
import com.solmero.lender.net.api_v2.content.RecentOneYearContent;
import com.solmero.lender.ui.widget.chart.EntryDataMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AxisLabelFormatter;
import unnamed.DateComparators;
import unnamed.DetailCallbacks;
import unnamed.EarningsRequest;
import unnamed.MoneyFormatter;
import unnamed.MonthSearchComparator;
import unnamed.RecentCallbacks;
import unnamed.RecentOneYearRequest;
import unnamed.YearMonths;

/**
 * 最近12个月。
 */
public class EarningsReportLatestYearActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = EarningsReportLatestYearActivity.class.getSimpleName();
    /**
     * Slice colors for the three kinds of earnings, in the order plan, loan, virtual principal,
     * which is the same order as PIE_ICON_IDS and the three item rows.
     */
    private static final int[] PIE_COLOR_IDS = new int[]{
            R.color.earnings_detail_item_pie_color_0,
            R.color.earnings_detail_item_pie_color_1,
            R.color.earnings_detail_item_pie_color_2
    };
    /**
     * Row icons, in the same order as PIE_COLOR_IDS: index 0 goes to item row 0, and so on.
     */
    private static final int[] PIE_ICON_IDS = new int[]{
            R.drawable.earnings_detail_ttz, R.drawable.earnings_detail_zxh, R.drawable.earnings_detail_xs
    };

    /**
     * Formats each bar's date as the first line of its marker text. It is one shared static
     * instance, and getMonthFormat returns this same object.
     */
    private static final DateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
    /**
     * Sorts the earnings items in renderBarChart before they are binary-searched month by month.
     */
    private final Comparator<RecentOneYearContent.EarningsItemContent> dateComparator = DateComparators.create();
    /**
     * Loaded in onInitView before any chart is drawn. buildMonths indexes it with Calendar.MONTH,
     * where 0 is January, and walks it up to its last index, so it holds one name per month
     * starting with January.
     */
    private String[] monthNames;

    /**
     * Set true by the matching response handler and cleared by loadData. Rendering with data waits
     * until both are true, whichever response comes first.
     */
    private boolean recentLoaded;
    private boolean detailLoaded;
    /**
     * Stays null when the response is null. The render methods then show placeholders instead of
     * values.
     */
    private RecentOneYearContent recentOneYear;
    private EarningsDetailContent earningsDetail;

    /**
     * Opens the screen for a result, passing the caller's request code through unchanged.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EarningsReportLatestYearActivity.class), requestCode);
    }

    // 供外部比较器访问。
    public static int compareByDate(RecentOneYearContent.EarningsItemContent item0, RecentOneYearContent.EarningsItemContent item1) {
        return compareDates(item0, item1);
    }

    // 供外部坐标格式化器访问。
    public static String toAxisLabel(float f, YAxis yAxis) {
        return formatAxisLabel(f, yAxis);
    }

    // 供外部请求回调访问。
    public static void dispatchRecentLoaded(EarningsReportLatestYearActivity activity, APIResponse response) {
        activity.onRecentLoaded(response);
    }

    // 供外部请求回调访问。
    public static void dispatchDetailLoaded(EarningsReportLatestYearActivity activity, APIResponse response) {
        activity.onDetailLoaded(response);
    }

    /**
     * Returns the shared formatter itself, not a copy.
     */
    public static DateFormat getMonthFormat() {
        return MONTH_FORMAT;
    }

    /**
     * Shows the loading state, clears both flags, and sends both requests. Clearing the flags
     * first means that a second call waits for two fresh responses and does not render on a stale
     * flag.
     */
    private void loadData() {
        showLoading(true);
        recentLoaded = false;
        detailLoaded = false;
        // The two requests are not chained, so their responses can come back in either order.
        requestApi(new RecentOneYearRequest(), RecentCallbacks.create(this));
        requestApi(new EarningsRequest(), DetailCallbacks.create(this));
    }

    /**
     * Stores the twelve-month content and marks it as loaded even when the response is null, so a
     * failed request still lets renderIfReady go ahead with placeholders.
     */
    private void onRecentLoaded(APIResponse response) {
        recentLoaded = true;
        // Casts getData to the twelve-month content type; a null response gives null content.
        recentOneYear = null == response ? null : (RecentOneYearContent) response.getData();
        renderIfReady();
    }

    private void onDetailLoaded(APIResponse response) {
        // Same rule as onRecentLoaded. Storing the content before or after setting the flag makes
        // no difference, because both happen before renderIfReady.
        earningsDetail = null == response ? null : (EarningsDetailContent) response.getData();
        detailLoaded = true;
        renderIfReady();
    }

    /**
     * Runs only after both responses are in. It hides the loading state and redraws all four
     * data-driven parts; the header has fixed text and is not redrawn.
     */
    private void renderIfReady() {
        if (recentLoaded && detailLoaded) {
            hideLoading(true);
            // A null recentOneYear passes null here, which takes the empty branch of
            // renderBarChart.
            renderBarChart(null == recentOneYear ? null : recentOneYear.getEarningList());
            renderPieChart();
            renderSummary();
            renderEarningItems();
        }
    }

    /**
     * Builds the twelve slots that end with last month, oldest first, together with their labels
     * and the index of the last slot that belongs to the previous year.
     */
    private YearMonths buildMonths() {
        int i;
        final List<String> labels;
        final List<MonthOfYear> months;
        final Calendar calendar;
        int n;
        int index;
        int previousYearCount;
        String monthName;

        labels = new ArrayList<String>(monthNames.length);
        months = new ArrayList<MonthOfYear>(monthNames.length);

        // The current month and year come from the device clock, using the calendar for the
        // configured locale.
        calendar = Calendar.getInstance(getResources().getConfiguration().locale);
        // 上个月的月份下标。
        i = calendar.get(Calendar.MONTH) - 1;
        final int year = calendar.get(Calendar.YEAR);
        final int yearPrev = year - 1;
        // n is the last valid index of monthNames.
        n = monthNames.length - 1;
        // Example for March (MONTH 2): i is 1. The first loop adds indexes 2 to 11, ten months of
        // last year; the second adds 0 and 1, January and February of this year. For January, i is
        // -1, so all twelve slots fall in last year.
        previousYearCount = 0;

        // 去年剩余的月份。
        for (index = i + 1; index <= n; ++index) {
            monthName = monthNames[index % monthNames.length];
            // The value is the year and the month name joined by a hyphen, for example year-1
            // followed by the name for March. It is the key used to search the earnings items.
            months.add(new MonthOfYear(monthName, String.format("%1$s-%2$s", yearPrev, monthName)));
            labels.add(monthName);
            ++previousYearCount;
        }

        // 今年截至上个月的月份。
        for (index = 0; index <= i; ++index) {
            monthName = monthNames[index % monthNames.length];
            months.add(new MonthOfYear(monthName, String.format("%1$s-%2$s", year, monthName)));
            labels.add(monthName);
        }

        final YearMonths yearMonths = new YearMonths();
        // The index of the last previous-year slot: 9 in the March example and 11 in January.
        // renderBarChart draws the year separator just after it.
        yearMonths.currentIndex = previousYearCount - 1;
        yearMonths.labels = labels;
        yearMonths.months = months;
        return yearMonths;
    }

    /**
     * Sets the fixed title and money captions of the rows' header once. It is not part of
     * renderIfReady.
     */
    private void renderHeader() {
        View v;
        v = findViewById(R.id.earnings_detail_item_header);
        ((TextView) v.findViewById(R.id.earnings_detail_header_title)).setText(R.string.earnings_detail_title);
        ((TextView) v.findViewById(R.id.earnings_detail_header_money)).setText(R.string.earnings_detail_money);
    }

    /**
     * Fills the three earnings rows. A null earningsDetail shows zero for every row.
     */
    private void renderEarningItems() {
        TextView textMoney;
        double planEarnings;
        double loanEarnings;
        double virtualPrincipalEarnings;
        View v;
        ImageView icon, right;

        planEarnings = null == earningsDetail ? 0.0 : earningsDetail.getPlanEarnings();
        loanEarnings = null == earningsDetail ? 0.0 : earningsDetail.getLoanEarnings();
        virtualPrincipalEarnings = null == earningsDetail ? 0.0 : earningsDetail.getVirtualPrincipalEarnings();

        // 收益一
        v = findViewById(R.id.earnings_detail_item_0);
        icon = (ImageView) v.findViewById(R.id.widget_earnings_detail_item_icon);
        icon.setImageResource(PIE_ICON_IDS[0]);
        ((TextView) v.findViewById(R.id.widget_earnings_detail_item_title)).setText(R.string.earnings_detail_item_0_title);
        textMoney = (TextView) v.findViewById(R.id.widget_earnings_detail_item_money);
        textMoney.setText(MoneyFormatter.formatMoney(planEarnings));
        right = (ImageView) v.findViewById(R.id.widget_earnings_detail_item_right);
        right.setImageResource(R.drawable.v2_icon_arrow_right);
        // Only a positive plan amount shows the arrow, marks the icon selected and makes row 0
        // open the detail screen in onClick.
        if (0.0 < planEarnings) {
            v = right;
            v.setVisibility(View.VISIBLE);
            icon.setSelected(true);
            v = findViewById(R.id.earnings_detail_item_0);
            v.setOnClickListener(this);
        } else {
            v = right;
            // 没有收益时隐藏。
            v.setVisibility(View.INVISIBLE);
            icon.setSelected(false);
            v = findViewById(R.id.earnings_detail_item_0);
            // Clears the listener that an earlier render may have set, since this method runs once
            // with placeholders and again after loading.
            v.setOnClickListener(null);
        }

        // 收益二
        v = findViewById(R.id.earnings_detail_item_1);
        icon = (ImageView) v.findViewById(R.id.widget_earnings_detail_item_icon);
        icon.setImageResource(PIE_ICON_IDS[1]);
        // Rows 1 and 2 never show an arrow or take taps; only the icon's selected state follows
        // whether the amount is positive.
        icon.setSelected(0.0 < loanEarnings);
        ((TextView) v.findViewById(R.id.widget_earnings_detail_item_title)).setText(R.string.earnings_detail_item_1_title);
        ((TextView) v.findViewById(R.id.widget_earnings_detail_item_money)).setText(MoneyFormatter.formatMoney(loanEarnings));
        v = v.findViewById(R.id.widget_earnings_detail_item_right);
        // 隐藏右边箭头。
        v.setVisibility(View.INVISIBLE);

        // 收益三
        v = findViewById(R.id.earnings_detail_item_2);
        icon = (ImageView) v.findViewById(R.id.widget_earnings_detail_item_icon);
        icon.setImageResource(PIE_ICON_IDS[2]);
        icon.setSelected(0.0 < virtualPrincipalEarnings);
        ((TextView) v.findViewById(R.id.widget_earnings_detail_item_title)).setText(R.string.earnings_detail_item_2_title);
        ((TextView) v.findViewById(R.id.widget_earnings_detail_item_money)).setText(MoneyFormatter.formatMoney(virtualPrincipalEarnings));
        v = v.findViewById(R.id.widget_earnings_detail_item_right);
        // 隐藏右边箭头。
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the total and last-month money texts and the optional start-date line.
     */
    private void renderSummary() {
        String totalEarnings;
        String lastEarnings;
        long startDate;
        View date;
        TextView dateMsg;
        ((TextView) findViewById(R.id.earnings_summary_0_title_text)).setText(R.string.earnings_summary_total_title_v2);
        ((TextView) findViewById(R.id.earnings_summary_1_title_text)).setText(R.string.earnings_summary_recent_title);

        date = findViewById(R.id.earnings_summary_date_text);
        dateMsg = (TextView) date;
        // Without twelve-month content, both amounts show the placeholder and the date is hidden,
        // even when earningsDetail has a total.
        if (null == recentOneYear) {
            totalEarnings = getString(R.string.money_default_value);
            lastEarnings = getString(R.string.money_default_value);
            dateMsg.setVisibility(View.GONE);
        } else {
            // The total comes from the detail response and the last-month amount from the
            // twelve-month response; either one can be missing on its own.
            totalEarnings = null == earningsDetail
                    ? getString(R.string.money_default_value)
                    : MoneyFormatter.formatMoney(earningsDetail.getAccumulatedEarnings());
            lastEarnings = MoneyFormatter.formatMoney(recentOneYear.getLastMonthEarning());
            startDate = recentOneYear.getStartDate();
            // A start date of zero or less is treated as absent, so the date line is hidden.
            if (0L < startDate) {
                dateMsg.setVisibility(View.VISIBLE);
                dateMsg.setText(getString(R.string.earnings_summary_date_message_template, MoneyFormatter.formatDate(startDate)));
            } else {
                // 时间无效则隐藏时间。
                dateMsg.setVisibility(View.GONE);
            }
        }

        ((MoneyTextView) findViewById(R.id.earnings_summary_0_money_text)).setMoneyText(totalEarnings);
        ((MoneyTextView) findViewById(R.id.earnings_summary_1_money_text)).setMoneyText(lastEarnings);
    }

    /**
     * Draws the ring chart. When all three amounts are zero, or earningsDetail is null, it shows a
     * single grey ring; otherwise it shows one slice for each positive amount.
     */
    private void renderPieChart() {
        final PieChart chart;
        final Resources res;
        double planEarnings, loanEarnings, virtualPrincipalEarnings;
        int i;
        PieData pie;
        String centerText;

        chart = (PieChart) findViewById(R.id.chart_pie);
        // 饼的实体部分圆形区域的半径。
        chart.setHoleRadius(76f);
        // 饼的实体部分圆形区域填充色，设置为透明。
        chart.setHoleColor(Color.TRANSPARENT);
        // 饼实体部分圆形区域内透明圆区域半径。
        chart.setTransparentCircleRadius(0f);
        // 饼实体部分圆形区域内透明圆区域透明度。
        chart.setTransparentCircleAlpha(0);
        // 不需要描述内容。
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(20f, 20f, 20f, 20f);
        // 不支持触摸旋转。
        chart.setRotationEnabled(false);
        // 不显示图例。
        chart.getLegend().setEnabled(false);

        res = getResources();
        planEarnings = null == earningsDetail ? 0.0 : earningsDetail.getPlanEarnings();
        loanEarnings = null == earningsDetail ? 0.0 : earningsDetail.getLoanEarnings();
        virtualPrincipalEarnings = null == earningsDetail ? 0.0 : earningsDetail.getVirtualPrincipalEarnings();

        // Exact zero checks. The null case also lands here, because the amounts then default to
        // 0.0.
        if (0.0 == planEarnings && 0.0 == loanEarnings && 0.0 == virtualPrincipalEarnings) {
            final List<PieEntry> emptyEntries = new ArrayList<PieEntry>(1);
            // A single entry of value 1 fills the whole ring, since its size only needs to be
            // non-zero.
            emptyEntries.add(new PieEntry(1f));
            final PieDataSet emptySet = new PieDataSet(emptyEntries, "");
            // 没有点击事件。
            emptySet.setSelectionShift(0f);
            emptySet.setColors(new int[]{ContextCompat.getColor(this, R.color.earnings_report_cycle)});
            pie = new PieData(emptySet);
            pie.setDrawValues(false);
            // The center text uses the same template as the data branch, with a zero amount.
            centerText = res.getString(R.string.earnings_report_cycle_text, MoneyFormatter.formatMoney(0.0));
        } else {
            // Only positive amounts get a slice, so the ring has between one and three slices in
            // the order plan, loan, virtual principal.
            final List<PieEntry> entries = new ArrayList<PieEntry>(3);
            final List<Integer> colors = new ArrayList<Integer>(3);
            final List<String> xVals = new ArrayList<String>(3);
            i = 0;

            // 收益一
            if (0.0 < planEarnings) {
                // The slice label fills the template with the raw double, and that text is what
                // the marker view can show.
                entries.add(new PieEntry((float) planEarnings, res.getString(R.string.earnings_detail_pie_item_0_message_template, planEarnings)));
                colors.add(ContextCompat.getColor(EarningsReportLatestYearActivity.this, PIE_COLOR_IDS[0]));
                // x轴数据参数，不需要，总有一个空文本对应。
                xVals.add("");
                ++i;
            }
            // 收益二
            if (0.0 < loanEarnings) {
                entries.add(new PieEntry((float) loanEarnings, res.getString(R.string.earnings_detail_pie_item_1_message_template, loanEarnings)));
                colors.add(ContextCompat.getColor(EarningsReportLatestYearActivity.this, PIE_COLOR_IDS[1]));
                // x轴数据参数，不需要，总有一个空文本对应。
                xVals.add("");
                ++i;
            }
            // 收益三
            if (0.0 < virtualPrincipalEarnings) {
                entries.add(new PieEntry((float) virtualPrincipalEarnings, res.getString(R.string.earnings_detail_pie_item_2_message_template, virtualPrincipalEarnings)));
                colors.add(ContextCompat.getColor(EarningsReportLatestYearActivity.this, PIE_COLOR_IDS[2]));
                // x轴数据参数，不需要，总有一个空文本对应。
                xVals.add("");
            }

            final PieDataSet dataSet = new PieDataSet(entries, "");
            // 没有点击事件。
            dataSet.setSelectionShift(0f);
            dataSet.setColors(colors);
            // 不显示值文本。
            dataSet.setDrawValues(false);
            pie = new PieData(dataSet);
            // The center text shows the sum of the three amounts, which is the same figure the
            // slices make up.
            centerText = res.getString(R.string.earnings_report_cycle_text,
                    MoneyFormatter.formatMoney(planEarnings + loanEarnings + virtualPrincipalEarnings));

            // 总收益设置弹框。
            chart.setMarker(new EntryDataMarkerView(this));
            // 设置中间部分，总收益动画。
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }

        // 饼的实体部分绘制中心文本。
        chart.setDrawCenterText(true);
        // 饼的实体部分设置中心文本内容。
        chart.setCenterText(centerText);
        // 饼的实体部分中间文本颜色。
        chart.setCenterTextColor(ContextCompat.getColor(this, R.color.earnings_report_chart_text));
        // 饼的实体部分中间文本大小。
        chart.setCenterTextSizePixels(res.getDimensionPixelSize(R.dimen.earnings_report_cycle_text_size));
        // 饼的实体部分扇形数据和颜色。
        chart.setData(pie);
        // Clears any highlight kept from the earlier render before the chart is redrawn.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Orders items newest first: an item whose getDate is larger returns -1. For example, dates
     * 200 and 100 give -1, and equal dates give 0.
     */
    private static int compareDates(RecentOneYearContent.EarningsItemContent item0, RecentOneYearContent.EarningsItemContent item1) {
        return item0.getDate() > item1.getDate() ? -1 : item0.getDate() < item1.getDate() ? 1 : 0;
    }

    /**
     * Draws the twelve-month bar chart. The x position of each bar is its slot index from
     * buildMonths, and a month with no matching item leaves its slot empty. A null or empty list
     * draws only the axes, with a fixed range.
     */
    private void renderBarChart(final List<RecentOneYearContent.EarningsItemContent> itemList) {
        final BarChart chart;
        final int mainColor, highlightColor;
        final YearMonths yearMonths;
        final YAxis yLeft;
        final XAxis xAxis;
        final LimitLine limit;
        double maxValue;
        final BarData data;

        chart = (BarChart) findViewById(R.id.chart_bar);
        // 不显示图例。
        chart.getLegend().setEnabled(false);
        // 不显示右侧坐标轴。
        chart.getAxisRight().setEnabled(false);
        // 不需要描述内容。
        chart.getDescription().setEnabled(false);
        // 不支持拖动。
        chart.setDragEnabled(false);
        // 不支持缩放。
        chart.setScaleEnabled(false);
        // 不绘制网格背景色。
        chart.setDrawGridBackground(false);
        // 不绘制阴影。
        chart.setDrawBarShadow(false);
        // 不设置聚焦黑线。
        chart.setHighlightFullBarEnabled(false);

        // The line color is used for the grid, the axis line and the separator; the text color is
        // used for the axis labels.
        mainColor = ContextCompat.getColor(this, R.color.earnings_report_chart_line);
        highlightColor = ContextCompat.getColor(this, R.color.earnings_report_chart_text);

        // The same slots give the axis labels, the separator position and the keys searched for
        // bars.
        yearMonths = buildMonths();

        // value 坐标设置。
        yLeft = chart.getAxisLeft();
        // 不绘制坐标轴线。
        yLeft.setDrawAxisLine(false);
        // 设置网格虚线。
        yLeft.enableGridDashedLine(6f, 6f, 0f);
        // 设置网格颜色。
        yLeft.setGridColor(mainColor);
        // 坐标标签颜色。
        yLeft.setTextColor(highlightColor);
        // 坐标标签字号。
        yLeft.setTextSize(12f);
        // value 坐标最小值为 0。
        yLeft.setAxisMinimum(0f);
        // 使用金额格式化坐标标签。
        yLeft.setValueFormatter(AxisLabelFormatter.create());
        // 强制 5 个 label。
        yLeft.setLabelCount(5, true);

        // 月份坐标。
        xAxis = chart.getXAxis();
        // 坐标轴线颜色。
        xAxis.setAxisLineColor(mainColor);
        // 线宽(dp)。
        xAxis.setAxisLineWidth(1f);
        // 设置网格虚线。
        xAxis.enableGridDashedLine(6f, 6f, 0f);
        // 设置网格颜色。
        xAxis.setGridColor(mainColor);
        // 设置网格线宽
        xAxis.setGridLineWidth(1f);
        // 坐标标签字号。
        xAxis.setTextSize(12f);
        // 坐标标签字号颜色。
        xAxis.setTextColor(highlightColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Every month's label, one bar place each.
        xAxis.setGranularity(1f);
        // The range runs from -0.5 to size - 0.5, for example -0.5 to 11.5 for twelve labels, so
        // each bar at a whole index has half a slot of space on both sides.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(yearMonths.labels.size() - 0.5f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(yearMonths.labels));
        // 不显示网格。
        xAxis.setDrawGridLines(false);

        // Draws the separator only when at least one slot belongs to the previous year.
        if (0 <= yearMonths.currentIndex) {
            // 在去年最后一个月份之后画分隔线。
            limit = new LimitLine(yearMonths.currentIndex + 0.5f);
            // 线颜色。
            limit.setLineColor(mainColor);
            // 线宽。
            limit.setLineWidth(1f);
            // 设置网格虚线。
            limit.enableDashedLine(6f, 6f, 0f);
            // Removes the line added by the earlier render, since this method runs twice and would
            // otherwise stack separator lines.
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(limit);
        }

        // Zero is used when the list is null, so null and empty both take the else branch.
        if (0 != (null == itemList ? 0 : itemList.size())) {

            final List<BarEntry> entryList;
            final List<MonthOfYear> monthList;
            int idx;
            final BarDataSet dataSet;
            final EntryDataMarkerView markerView;

            entryList = new ArrayList<BarEntry>();
            monthList = yearMonths.months;

            // 按照日期由近到远排序。
            Collections.sort(itemList, dateComparator);
            // Starting at 0 and taking the maximum keeps the axis top from ever being based on a
            // value below zero.
            maxValue = 0.0;
            for (int i = 0, n = monthList.size(); i < n; ++i) {
                // Searches the list sorted just above with the month comparator. A negative index
                // means no item matches that month, so no bar is added for it.
                idx = Collections.binarySearch(itemList, monthList.get(i), MonthOfYear.MONTH_SEARCHING_COMPARATOR);
                if (0 <= idx) {
                    final RecentOneYearContent.EarningsItemContent earnings;
                    earnings = itemList.get(idx);
                    // The entry data is a two-line marker text: the item's date as yyyy-MM, then
                    // its formatted amount.
                    entryList.add(new BarEntry(
                            i,
                            (float) earnings.getTotalEarnings(),
                            String.format(
                                    "%1$s\n%2$s",
                                    MONTH_FORMAT.format(earnings.getDate()),
                                    MoneyFormatter.formatAmount(earnings.getTotalEarnings())
                            )
                    ));
                    // 计算 value 坐标最大值。
                    maxValue = Math.max(maxValue, earnings.getTotalEarnings());
                }
            }

            // Scales the peak by 4/3 and rounds it down to a multiple of 4, so the five forced
            // labels fall on whole numbers and the tallest bar reaches about three quarters of the
            // height. For a peak of 100: 133.33 rounds to 133, 133/4 is 33, 33*4 is 132, giving
            // labels 0, 33, 66, 99, 132. A peak of 2 gives 0, so the floor of 4 applies.
            idx = Math.round((float) (maxValue / 3.0 * 4.0)) / 4 * 4;
            // 设置显示 4 个 label。
            yLeft.setAxisMaximum(4 > idx ? 4 : (float) idx);

            // 图形设置。
            dataSet = new BarDataSet(entryList, "");
            // 不显示 value 文本。
            dataSet.setDrawValues(false);
            // 设置表示数据的柱形图的颜色.
            dataSet.setColor(ContextCompat.getColor(
                    EarningsReportLatestYearActivity.this,
                    R.color.earnings_report_cycle1
            ));
            // 圆形边宽度12dp。
            dataSet.setBarBorderWidth(12f);
            // 圆形边颜色为透明色。
            dataSet.setBarBorderColor(Color.TRANSPARENT);
            // 不高亮。
            dataSet.setHighlightEnabled(false);
            chart.setDrawBarShadow(false);
            // The bar width is half a slot, inside the half-slot margins set on the x axis.
            data = new BarData(dataSet);
            // 设置柱子宽度占比。
            data.setBarWidth(0.5f);

            // 设置弹框。
            markerView = new EntryDataMarkerView(this);
            // This marker gets its own background, unlike the one on the pie chart.
            markerView.setMarkerBackground(R.drawable.chart_marker_background);
            chart.setMarker(markerView);

            // 柱子动画。
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        } else {
            // The placeholder state: an empty dataset and a fixed 0 to 500 value range, so the
            // grid and labels still draw.
            final BarDataSet emptySet;
            // 显示默认数据。
            yLeft.setAxisMaximum(500f);
            emptySet = new BarDataSet(new ArrayList<BarEntry>(0), "");
            emptySet.setDrawValues(false);
            data = new BarData(emptySet);
        }

        // Value text is also turned off on the data object, which covers both branches.
        data.setDrawValues(false);
        chart.setData(data);
        // 更新。
        chart.invalidate();
    }

    /**
     * The axis argument is ignored; the label depends only on the value.
     */
    private static String formatAxisLabel(float f, YAxis yAxis) {
        return MoneyFormatter.formatAxisValue(f);
    }

    /**
     * Draws the screen once with no data and then starts loading.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setTitle(R.string.earnings_detail_activity_title);
        // Must come before renderBarChart, because buildMonths reads monthNames.
        monthNames = getResources().getStringArray(R.array.month_names);
        // Passing null shows the empty chart with the 0 to 500 range until the data arrives.
        renderBarChart(null);
        renderPieChart();
        renderSummary();
        renderEarningItems();
        renderHeader();
        // The requests go out last, so the placeholders are in place before any response can
        // render over them.
        loadData();
    }

    @Override
    protected int getLayoutResId() {
        // The layout resource id this activity supplies to its base class.
        return R.layout.activity_earnings_detail_history_y1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        if (R.id.earnings_detail_item_0 == v.getId()) {
            // Only row 0 reacts, and it is clickable only while plan earnings are positive. The
            // detail screen is opened with request code 0.
            EarningsReportTTZActivity.start(this, 0);
        }
    }

    /**
     * 月份标签及对应的年月值。
     */
    public static class MonthOfYear extends Content {
        /**
         * Compares Content objects, so the earnings items and these month keys can be used
         * together in the binary search in renderBarChart.
         */
        public static final Comparator<Content> MONTH_SEARCHING_COMPARATOR = new MonthSearchComparator();
        /**
         * label holds the month name shown on the axis; value holds the year and the month name
         * joined by a hyphen, as built in buildMonths.
         */
        public String label;
        public String value;

        public MonthOfYear(String label, String value) {
            this.label = label;
            this.value = value;
        }

    }

}
