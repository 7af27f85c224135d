/*
 * Shows a plan earnings report: it requests an earnings summary, removes plans whose total
 * earnings are not above zero, and shows the grand total, a ring chart and a list. initContent
 * draws the chart with no data, binds the header labels and starts the request. The response
 * reaches onSummaryResponse through the static deliverResponse. onSummaryResponse sets the shared
 * fields items and totalEarnings first, then showTotalEarnings, setupPieChart and refreshList read
 * them, so that order must be kept.
 */
package com.solmero.lender.ui.account.assets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.PlanAccEarningSummaryContent;
import com.solmero.lender.ui.widget.chart.EntryDataMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.DividerItemDecoration;
import unnamed.EarningsReportAdapter;
import unnamed.EarningsResponseCallbacks;
import unnamed.EarningsSegment;
import unnamed.EarningsSortComparators;
import unnamed.EarningsSummaryRequest;
import unnamed.MoneyFormatter;
import unnamed.PlanEarningsEntry;

/**
 * 收益报表页面
 */
public class EarningsReportTTZActivity extends BaseFragmentActivity {

    private static final String TAG = EarningsReportTTZActivity.class.getSimpleName();

    // 规划列表项所对应的图标资源ID
    private static final int[] ICON_RES_IDS = new int[]{
            R.drawable.ic_reporttzz_ptjh01, R.drawable.ic_reporttzz_ptjh04, R.drawable.ic_reporttzz_ptjh05,
            R.drawable.ic_reporttzz_ptjh06, R.drawable.ic_reporttzz_ptjh07, R.drawable.ic_reporttzz_ptjh08,
            R.drawable.ic_reporttzz_ptjh09, R.drawable.ic_reporttzz_ptjh10, R.drawable.ic_reporttzz_ptjh11,
            R.drawable.ic_reporttzz_ptjh02, R.drawable.ic_reporttzz_ptjh03
    };

    // 用于指定图形百分比块的颜色。和上面的图标列表项一一对应
    private static final int[] CHART_COLOR_RES_IDS = new int[]{
            R.color.common_percentagePalette01, R.color.common_percentagePalette04, R.color.common_percentagePalette05,
            R.color.common_percentagePalette06, R.color.common_percentagePalette07, R.color.common_percentagePalette08,
            R.color.common_percentagePalette09, R.color.common_percentagePalette10, R.color.common_percentagePalette11,
            R.color.common_percentagePalette02, R.color.common_percentagePalette03,
    };

    // 列表项集合
    private List<PlanEarningsEntry> items;

    // 所有收益的总和
    private double totalEarnings;

    // 定义收益列表排序比较器
    private final Comparator<PlanAccEarningSummaryContent.PlanAccEarningsItem> earningsComparator
            = EarningsSortComparators.create();

    /**
     * The activity is started for a result, so the caller gets the outcome back under requestCode.
     */
    public static void start(Activity startingFrom, int requestCode) {
        Intent intent = new Intent(startingFrom, EarningsReportTTZActivity.class);
        startingFrom.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据给定的收益报表响应，解析并记录成功结果
     *
     * @param response API响应
     */
    private void onSummaryResponse(APIResponse<?> response) {
        // A null response or null data leads to a size of 0 and the else branch, which clears the
        // earlier state. The cast throws ClassCastException if the data is of any other type.
        PlanAccEarningSummaryContent data = response == null ? null : (PlanAccEarningSummaryContent) response.getData();
        List<PlanAccEarningSummaryContent.PlanAccEarningsItem> earningSummary = data == null ? null : data.getEarningSummaryList();
        int size = earningSummary == null ? 0 : earningSummary.size();
        // The earnings list from the response is sorted and trimmed in place, so the response
        // object's own list is changed.
        if (size > 0) {
            // 按总收益从大到小排序
            Collections.sort(earningSummary, earningsComparator);

            // 从末尾移除总收益不大于0的条目
            for (int i = size - 1; i >= 0 && !(earningSummary.get(i).getPlanTotalEarnings() > 0D); i--) {
                // The loop walks back from the end and stops at the first total above zero, so it
                // only works if the comparator puts non-positive totals last. Example: totals [50,
                // 10, 0, -3] lose -3 and then 0, leaving [50, 10]. If every total is non-positive,
                // items becomes an empty list rather than null, and the later steps treat it the
                // same as null.
                earningSummary.remove(i);
            }

            // 构建明细列表
            List<PlanEarningsEntry> items = new ArrayList<>(earningSummary.size());
            // 计算并获取总收益
            this.totalEarnings = buildEntries(earningSummary, items);
            // 保存
            this.items = items;
        } else {
            // Clearing both fields makes the total, chart and list fall back to their empty state
            // instead of keeping data from an earlier response.
            this.items = null;
            this.totalEarnings = 0D;
        }

        // 结束加载数据
        hideLoading(true);

        // 显示总收益
        showTotalEarnings();

        // 构造饼图
        setupPieChart();

        // 构造列表数据
        refreshList();
    }

    /**
     * Static bridge that lets code outside the class pass a response to the private handler. The
     * instance must not be null.
     */
    public static void deliverResponse(EarningsReportTTZActivity instance, APIResponse<?> response) {
        instance.onSummaryResponse(response);
    }

    /**
     * 在Activity加载时调用，用于初始化表单中的非动态内容部分
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // items is still null here, so setupPieChart draws the grey placeholder ring until the
        // data arrives. loadData runs last, after the views are set up.
        setTitle(R.string.reporttzz_title);

        // 设定饼形图初始状态
        setupPieChart();

        // 设定表头标签
        bindHeaderLabels();

        // 加载数据
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_earnings_report;
    }

    /**
     * 根据给定的规划项列表以及预分配的一个存储明细的空列表，对收益进行分类计算，最终填充明细列表并返回总收益
     *
     * @param items 原始规划项列表
     * @param out   预分配的一个明细列表，本方法会向这个列表添加填充计算后的明细列表项
     * @return 总收益
     */
    private double buildEntries(List<PlanAccEarningSummaryContent.PlanAccEarningsItem> items, List<PlanEarningsEntry> out) {
        // Each source item gives exactly one entry, in input order, even when it has no segments.
        // The total adds up getPlanTotalEarnings rather than the segment amounts, so it can differ
        // from the sum of the segments.
        int length = items.size();
        double total = 0;
        for (int i = 0; i < length; i++) {
            PlanAccEarningSummaryContent.PlanAccEarningsItem item = items.get(i);
            List<EarningsSegment> subItems = new ArrayList<>(2);
            // A holding segment is created only for holding earnings above zero and is passed 2;
            // the history segment below is passed 4. Example: holding 20, history 0, plan total 30
            // gives one segment and adds 30 to the total.
            if (item.getHoldingInvestEarnings() > 0) {
                EarningsSegment segment = new EarningsSegment(
                        item.getHoldingInvestNum(), item.getHoldingInvestEarnings(), 2
                );
                subItems.add(segment);
            }
            if (item.getHistoryInvestEarnings() > 0) {
                EarningsSegment segment = new EarningsSegment(
                        item.getHistoryInvestNum(), item.getHistoryInvestEarnings(), 4
                );
                subItems.add(segment);
            }
            PlanEarningsEntry entry = new PlanEarningsEntry(item, subItems);
            out.add(entry);
            total += item.getPlanTotalEarnings();
        }
        return total;
    }

    /**
     * Public static form of the total-earnings comparison, usable as a comparator method
     * reference.
     */
    public static int compareForSort(PlanAccEarningSummaryContent.PlanAccEarningsItem lhs,
                                     PlanAccEarningSummaryContent.PlanAccEarningsItem rhs) {
        return compareTotalEarnings(lhs, rhs);
    }

    private static int compareTotalEarnings(PlanAccEarningSummaryContent.PlanAccEarningsItem a, PlanAccEarningSummaryContent.PlanAccEarningsItem b) {
        double va = a.getPlanTotalEarnings();
        double vb = b.getPlanTotalEarnings();
        // Sorts in descending order: a=50, b=10 returns -1, so a comes first. Equal values return
        // 0. A NaN on either side also returns 0, because both tests are false.
        return va > vb ? -1 : (va < vb ? 1 : 0);
    }


    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * user.
     */
    public static int[] getIconResIds() {
        return ICON_RES_IDS;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading indicator shown here is hidden again in onSummaryResponse, whether the
        // result is empty or not.
        showLoading(true);
        EarningsSummaryRequest request = new EarningsSummaryRequest();
        sendRequest(request, EarningsResponseCallbacks.create(this));
    }

    /**
     * 显示总收益
     */
    private void showTotalEarnings() {
        MoneyTextView textView = (MoneyTextView) findViewById(R.id.total_earnings);
        // Called only after a response, so it shows the sum computed by buildEntries, or 0 when
        // there is no data.
        textView.setMoneyText(MoneyFormatter.format(totalEarnings));
    }

    /**
     * 将表头标签文本、样式绑定到视图上
     */
    private void bindHeaderLabels() {
        View headerView = findViewById(R.id.header);
        TextView textView = (TextView) headerView.findViewById(R.id.left);
        textView.setText(R.string.reporttzz_plan_name);
        textView = (TextView) headerView.findViewById(R.id.right);
        textView.setText(R.string.reporttzz_plan_earnings);
    }

    /**
     * 构造饼图
     */
    private void setupPieChart() {
        // Runs once at init and again after each response. Every call reapplies the whole
        // configuration and replaces the chart data.
        PieChart chart = (PieChart) findViewById(R.id.pie_chart);

        // 绘制成环形图
        chart.setHoleRadius(76F);
        // Colour 0 is fully transparent in ARGB, so the background shows through the ring's
        // centre. The zero radius and alpha remove the semi-transparent inner circle.
        chart.setHoleColor(0);
        chart.setTransparentCircleRadius(0F);
        chart.setTransparentCircleAlpha(0);

        // 去除所有标注默认加上的“描述”
        chart.getDescription().setText("");

        // Important: 给图标加上上下左右偏移，确保图标可以完整显示，而不被剪切掉
        chart.setExtraOffsets(20F, 20F, 20F, 20F);

        // 禁止拖动旋转
        chart.setRotationEnabled(false);

        // 禁用Legend
        chart.getLegend().setEnabled(false);

        Resources resources = getResources();
        PieData data;
        String centerText;
        // A count of 0 covers both a null list and a list emptied by the removal loop.
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            List<PieEntry> entries = new ArrayList<>(1);
            // A single entry with value 1 fills the whole ring in grey as a placeholder.
            PieEntry entry = new PieEntry(1F);
            entries.add(entry);

            PieDataSet dataSet = new PieDataSet(entries, "");
            // A selection shift of 0 stops a highlighted slice from moving outward, which could
            // otherwise go past the chart bounds.
            dataSet.setSelectionShift(0F);

            // 只展示1项，颜色为灰色
            dataSet.setColors(new int[]{ContextCompat.getColor(EarningsReportTTZActivity.this, R.color.common_percentagePalette_grey)});

            String[] labels = new String[]{""};
            data = new PieData(dataSet);

            // 不显示百分比值
            data.setDrawValues(false);

            // The placeholder centre text shows a formatted zero.
            centerText = resources.getString(R.string.reporttzz_pie_center, MoneyFormatter.format(0D));
        } else {
            // totalEarn adds up the same items that buildEntries added, so it matches
            // totalEarnings.
            double totalEarn = 0;
            List<String> labels = new ArrayList<>(count);
            List<PieEntry> values = new ArrayList<>(count);
            List<Integer> colors = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // 列表中每一项为 Entry(数值, 索引, 自定义数据)
                PlanAccEarningSummaryContent.PlanAccEarningsItem item = items.get(i).getItem();
                // The float cast can lose precision for large amounts. The entry label joins the
                // plan name and its formatted earnings through a string resource.
                PieEntry entry = new PieEntry((float) item.getPlanTotalEarnings(),
                        getString(R.string.reporttzz_pie_percentage, item.getPlanName(),
                                MoneyFormatter.format(item.getPlanTotalEarnings())));
                values.add(entry);
                labels.add("");
                // Colours cycle with modulo over 11 palette entries. Example: the 12th plan (i=11)
                // reuses index 0.
                colors.add(ContextCompat.getColor(EarningsReportTTZActivity.this, CHART_COLOR_RES_IDS[i % CHART_COLOR_RES_IDS.length]));
                totalEarn += item.getPlanTotalEarnings();
            }

            PieDataSet dataSet = new PieDataSet(values, "");
            dataSet.setSelectionShift(0F);

            dataSet.setColors(colors);
            // 不显示百分比值
            dataSet.setDrawValues(false);
            data = new PieData(dataSet);

            centerText = resources.getString(R.string.reporttzz_pie_center, MoneyFormatter.format(totalEarn));

            // 显示标记点
            chart.setMarker(new EntryDataMarkerView(chart.getContext()));

            // 加载动画
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }

        // 显示中央圆环文字
        chart.setDrawCenterText(true);
        // The centre text is set in both branches: a formatted zero for the placeholder, or the
        // sum of the plans.
        chart.setCenterText(centerText);
        chart.setCenterTextColor(ContextCompat.getColor(EarningsReportTTZActivity.this, R.color.common_textDark));
        chart.setCenterTextSizePixels(resources.getDimensionPixelSize(R.dimen.reporttzz_piecenter_textsize));

        // Data is set after all chart settings so that the redraw below uses them.
        chart.setData(data);

        // 清除高亮
        chart.highlightValues(null);

        // 重绘
        chart.invalidate();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // As in setupPieChart, a null list and an empty list both count as no data.
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            // With no data the empty view replaces the list.
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            findViewById(R.id.list).setVisibility(View.GONE);
        } else {
            findViewById(R.id.empty).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setVisibility(View.VISIBLE);
            EarningsReportAdapter adapter;
            RecyclerView.Adapter adapterBase = recyclerView.getAdapter();
            // The adapter, layout manager and divider are created only on the first refresh that
            // has data. Later refreshes reuse the adapter, so dividers are never added twice.
            if (adapterBase == null) {
                adapter = new EarningsReportAdapter(null);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                Resources resources = getResources();
                DividerItemDecoration decoration = new DividerItemDecoration(resources, R.drawable.divider_noc);
                recyclerView.addItemDecoration(decoration);

                recyclerView.setAdapter(adapter);
            } else {
                adapter = (EarningsReportAdapter) adapterBase;
            }
            // The adapter is given the activity's own list, and notifyDataSetChanged rebinds every
            // row.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }
}
