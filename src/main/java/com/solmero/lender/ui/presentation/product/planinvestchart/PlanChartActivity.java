/*
 * Shows how a plan's invested money and loan counts split across grades A to F. onCreate starts
 * two presenter loads, plan detail and possible content, which may finish in either order. Each
 * result is stored in a field, and both callbacks lead into isFinishingNow, which rebuilds the two
 * count columns only once both fields are set. The plan detail alone drives the pie chart, the
 * per-grade legend and the options menu title, while a failed plan-detail load switches the screen
 * to its empty state. Grade rows and legend entries are handled in the fixed order A through F.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed.FinancedProjectsActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.FinancingProjectActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.PlanPossibleContent;
import com.solmero.lender.widget.v3.PanelPieChart;
import com.solmero.lender.widget.v3.PlanRateView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资计划分布图页面。
 */
public class PlanChartActivity extends AppActivity implements PlanChartView {

    /**
     * 饼状图
     */
    private PanelPieChart pieChart;

    /**
     * 分散区域
     */
    private TextView disperseLoansText;
    /**
     * A区，B区，C，D,E,F
     */
    private TextView loanAText,loanBText,loanCText,loanDText,loanEText,loanFText;

    // 饼状图明细信息。
    private LinearLayout disperseDetailsLayout;
    /**
     * Hidden together with disperseDetailsLayout while the empty state is shown.
     */
    private View chartTypeView, bottomView;

    /** 空数据提示 */
    private View emptyChartView, emptyDescriptionView;

    /**
     * 投资现状
     */
    private LinearLayout planNowLayout;
    /**
     * 现有标的， 可能加入标的
     */
    private TextView currentNumText, possibleNumText;
    /**
     * Right-hand column of possible rows, rebuilt by isFinishingNow.
     */
    private LinearLayout possibleLayout;
    /**
     * Tapping it opens the financing project list.
     */
    private View showPossibleListView;

    /**
     * 资料更新时间
     */
    private TextView updateTimeText;

    ///////////////////////////////////////////////////////////////////////////
    //  数据
    ///////////////////////////////////////////////////////////////////////////
    private PlanChartPresenter presenter;
    /**
     * Read from the "planId" extra; it is -1 when absent, which makes onCreate stop before binding
     * views or loading.
     */
    private long planId;
    /**
     * 来源区分标识。 true: 来自 "计划详情" 页面。
     */
    private boolean fromDetail;

    /**
     * 计划详情信息
     */
    private PlanDetail planDetail;

    /**
     * 可能加入标的
     */
    private PlanPossibleContent possibleContent;

    /**
     * onCreate reads these same two extra keys, so the names must stay in step.
     */
    public static void start(Context context, long planId, boolean fromDetail) {
        Intent intent = new Intent(context, PlanChartActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("fromDetail", fromDetail);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_plan_chart);

        Intent intent = getIntent();
        // The -1 default marks a missing id; any negative value ends onCreate early, with no views
        // looked up and no load started.
        planId = intent.getLongExtra("planId", -1);
        fromDetail = intent.getBooleanExtra("fromDetail", false);

        if (planId < 0) {
            // 计划有效性判断。
            return;
        }

        setTitle(getString(R.string.planchart_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 加载/初始化布局
        pieChart = (PanelPieChart) findViewById(R.id.pChart);
        disperseLoansText = (TextView) findViewById(R.id.tvDisperseLoans);
        loanAText = (TextView) findViewById(R.id.tvALoans);
        loanBText = (TextView) findViewById(R.id.tvBLoans);
        loanCText = (TextView) findViewById(R.id.tvCLoans);
        loanDText = (TextView) findViewById(R.id.tvDLoans);
        loanEText = (TextView) findViewById(R.id.tvELoans);
        loanFText = (TextView) findViewById(R.id.tvFLoans);

        disperseDetailsLayout = (LinearLayout) findViewById(R.id.lyDisperseDetails);
        chartTypeView = findViewById(R.id.layoutChartType);
        bottomView = findViewById(R.id.tvBottom);
        emptyChartView = findViewById(R.id.txtEmptyChart);
        emptyDescriptionView = findViewById(R.id.txtEmptyDescription);

        planNowLayout = (LinearLayout) findViewById(R.id.layoutPlanNow);
        currentNumText = (TextView) findViewById(R.id.txtCurrentNum);
        possibleNumText = (TextView) findViewById(R.id.txtPossibleNum);
        possibleLayout = (LinearLayout) findViewById(R.id.layoutPossible);
        showPossibleListView = findViewById(R.id.showPossibleLoanList);

        updateTimeText = (TextView) findViewById(R.id.txtUpdateTime);

        // 列表为空时添加占位项
        inflateItemIfEmpty(R.layout.plan_chart_item_left, planNowLayout);
        inflateItemIfEmpty(R.layout.plan_chart_item_right, possibleLayout);

        // Tapping the legend area opens the already-financed list, and tapping
        // showPossibleListView opens the financing list.
        disperseDetailsLayout.setOnClickListener(v -> {openFinancedProjects(v);
        });
        showPossibleListView.setOnClickListener(v -> {
            openFinancingProjects(v);
        });

        // 事件处理控制器
        presenter = new PlanChartPresenter(getUiBinder(), getAppComponent(), this);
        presenter.loadPlan(planId);
        presenter.loadPossibleContent(planId);
    }

    /**
     * @see PlanChartView
     */
    @Override
    public final void attachPresenter(PlanChartPresenter presenter) {
    }

    /**
     * 已经加入标的列表
     */
    private void openFinancedProjects(View v) {
        // Passes the negated fromDetail flag as the third argument, as openFinancingProjects also
        // does.
        FinancedProjectsActivity.start(v.getContext(), planId, !fromDetail);
    }
    /**
     * 可能加入标的列表
     */
    private void openFinancingProjects(View v) {
        FinancingProjectActivity.start(v.getContext(), planId, !fromDetail);
    }


    /**
     * @see PlanChartView
     */
    @Override
    public final void onPlanDetailLoaded(PlanDetail detail) {
        // Stored first so that isFinishingNow and onPrepareOptionsMenu can see it;
        // invalidateOptionsMenu then makes the menu title pick up the protocol name.
        this.planDetail = detail;
        invalidateOptionsMenu();
        // A holder amount above zero shows the chart with its legend; otherwise the amount reads
        // "0" and the empty-state views are shown.
        if (detail.getHolderAmount() > 0d) {
            // 饼状图/图例。
            List<Double> ydata = new ArrayList<>();
            List<Integer> colorsInt = new ArrayList<>();
            double total = detail.getGradeALoanAmnt()
                    + detail.getGradeBLoanAmnt()
                    + detail.getGradeCLoanAmnt()
                    + detail.getGradeDLoanAmnt()
                    + detail.getGradeELoanAmnt()
                    + detail.getGradeFLoanAmnt();
            // A zero sum is replaced by 1 so each ratio comes out 0 rather than NaN from 0/0; for
            // example, all grades at 0 give six ratios of 0.
            total = (total > 0) ? total : 1d;
            double ratioA = detail.getGradeALoanAmnt() / total;
            double ratioB = detail.getGradeBLoanAmnt() / total;
            double ratioC = detail.getGradeCLoanAmnt() / total;
            double ratioD = detail.getGradeDLoanAmnt() / total;
            double ratioE = detail.getGradeELoanAmnt() / total;
            double ratioF = detail.getGradeFLoanAmnt() / total;
            // ydata and colorsInt are parallel lists: index i in each belongs to the same grade,
            // starting with A.
            ydata.add(ratioA);
            colorsInt.add(R.color.a);
            ydata.add(ratioB);
            colorsInt.add(R.color.b);
            ydata.add(ratioC);
            colorsInt.add(R.color.c);
            ydata.add(ratioD);
            colorsInt.add(R.color.d);
            ydata.add(ratioE);
            colorsInt.add(R.color.e);
            ydata.add(ratioF);
            colorsInt.add(R.color.f);
            pieChart.setChartData(ydata, colorsInt);
            showSurveyEntry(false);

            // 理财金额
            disperseLoansText.setText(SpanUtils.Formatters.getCompactFormatter().format(detail.getDisperseLoanAmount()));
            // toRate receives the ratio scaled by 10000 and returns the percentage shown in the
            // legend.
            loanAText.setText(getString(R.string.mPlansChart_loanParts, "A", toRate(ratioA * 10000d),
                    formatAmount(detail.getGradeALoanAmnt())));
            loanBText.setText(getString(R.string.mPlansChart_loanParts, "B", toRate(ratioB * 10000d),
                    formatAmount(detail.getGradeBLoanAmnt())));
            loanCText.setText(getString(R.string.mPlansChart_loanParts, "C", toRate(ratioC * 10000d),
                    formatAmount(detail.getGradeCLoanAmnt())));
            loanDText.setText(getString(R.string.mPlansChart_loanParts, "D", toRate(ratioD * 10000d),
                    formatAmount(detail.getGradeDLoanAmnt())));
            loanEText.setText(getString(R.string.mPlansChart_loanParts, "E", toRate(ratioE * 10000d),
                    formatAmount(detail.getGradeELoanAmnt())));
            loanFText.setText(getString(R.string.mPlansChart_loanParts, "F", toRate(ratioF * 10000d),
                    formatAmount(detail.getGradeFLoanAmnt())));

        } else {
            disperseLoansText.setText("0");
            pieChart.invalidate();
            showSurveyEntry(true);
        }

        // Called both here and in onPossibleContentLoaded, so whichever result arrives second
        // triggers the column rebuild.
        isFinishingNow();
    }

    /**
     * 切换空数据提示与饼状图明细的显示
     */
    private void showSurveyEntry(boolean show) {
        // true shows only the two empty hints and false shows only the legend, chart type row and
        // bottom text; both branches set all five views, so the two states never mix.
        if (show) {
            disperseDetailsLayout.setVisibility(View.GONE);
            chartTypeView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            // 空数据提示
            emptyChartView.setVisibility(View.VISIBLE);
            emptyDescriptionView.setVisibility(View.VISIBLE);

        } else {
            emptyChartView.setVisibility(View.GONE);
            emptyDescriptionView.setVisibility(View.GONE);
            disperseDetailsLayout.setVisibility(View.VISIBLE);
            chartTypeView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 金额格式化
     */
    private String formatAmount(double amount) {
        LocaleHelper.isSupported();
        return SpanUtils.Formatters.getAmountFormatter().formatWithUnit(this, amount);
    }

    /**
     * @see PlanChartPresenter
     */
    @Override
    public final void onPossibleContentLoaded(PlanPossibleContent content) {
        // Stored before isFinishingNow runs, so that call proceeds when the plan detail is already
        // present.
        this.possibleContent = content;
        isFinishingNow();
        // 更新时间
        updateTimeText.setText(getString(R.string.mPlans_planLastTime, DateFormatUtils.formatDateOrEmpty(
                possibleContent.getUpdateTime())));
    }

    /**
     * @see PlanChartPresenter
     */
    @Override
    public final void onPasswordChanged() {
        // 刷新饼状图
        if (pieChart != null) {
            pieChart.invalidate();
        }
        // Reached when the presenter's plan-detail load fails; the screen falls back to the empty
        // state.
        showSurveyEntry(true);
    }

    /**
     * Returns until both planDetail and possibleContent are set. The current total is the sum of
     * the grade loan numbers, and the combined total adds the possible loan number to it.
     */
    private void isFinishingNow() {
        if (planDetail == null || possibleContent == null) {
            return;
        }
        // 现有标的总额
        long familyLoanNum = planDetail.getGradeALoanNum() + planDetail.getGradeBLoanNum()
                + planDetail.getGradeCLoanNum() + planDetail.getGradeDLoanNum()
                + planDetail.getGradeELoanNum() + planDetail.getGradeFLoanNum();
        // 可能加入标的总额
        long possibleLoanNum = familyLoanNum + possibleContent.getPossibleDisperseLoanNum();
        // 现状金额总额（item weight）
        List<Float> itemNumPerFamily = computeDisperseRates(familyLoanNum);
        // 可能加入金额占比（item weight）
        List<Float> perPossibleNum = computePossibleRates(possibleLoanNum);
        // 各等级现有标的在现有与可能加入标的中的占比
        List<Float> itemNumInPossible = new ArrayList<>(6);
        // ratio gives each grade's current loans as a share of current plus possible for that
        // grade; for example, 3 current and 1 possible A loans give 0.75, shown as 75 in the right
        // column.
        itemNumInPossible.add(ratio(planDetail.getGradeALoanNum(), possibleContent.getPossibleGradeALoanNum()));
        itemNumInPossible.add(ratio(planDetail.getGradeBLoanNum(), possibleContent.getPossibleGradeBLoanNum()));
        itemNumInPossible.add(ratio(planDetail.getGradeCLoanNum(), possibleContent.getPossibleGradeCLoanNum()));
        itemNumInPossible.add(ratio(planDetail.getGradeDLoanNum(), possibleContent.getPossibleGradeDLoanNum()));
        itemNumInPossible.add(ratio(planDetail.getGradeELoanNum(), possibleContent.getPossibleGradeELoanNum()));
        itemNumInPossible.add(ratio(planDetail.getGradeFLoanNum(), possibleContent.getPossibleGradeFLoanNum()));

        // 清理数据。
        planNowLayout.removeAllViews();
        // Both columns are emptied first so that repeated calls rebuild the rows rather than
        // append to them.
        possibleLayout.removeAllViews();

        // 当前计划笔数
        currentNumText.setText(getString(R.string.mPlans_totalPlan, familyLoanNum));
        possibleNumText.setText(getString(R.string.mPlans_totalPlan, possibleLoanNum));

        // 显示数据
        int minHeight = (int) PlanRateView.measureTextHeight(getResources().getDimension(R.dimen.dr4_0_s5));
        // minHeight is the pixel height of one row's text, and idealHeight turns it into a
        // fraction of the chart height. For example, 30 px over 300 px gives 0.1, so a weight of
        // 0.05 gets a fixed 30 px row while 0.4 is laid out by weight.
        float idealHeight = minHeight / getResources().getDimension(R.dimen.plan_chartRateHeight);
        // c and i are both chars: i indexes the six-entry lists, and c walks the grade letters
        // from 'A' to 'F'.
        for (char c = 'A', i = 0; i < 6; c++, i++) {
            // The familyLoanNum check comes first because computeDisperseRates returns an empty
            // list for a zero total, and get(i) on it would fail.
            if (familyLoanNum != 0 && itemNumPerFamily.get(i) != 0f) {
                addPlanItem(c, itemNumPerFamily.get(i), idealHeight, minHeight);
            }

            // The same guard applies to the possible lists; grades with zero weight are skipped
            // inside addPossibleItem.
            if (possibleLoanNum != 0) {
                addPossibleItem(c, perPossibleNum.get(i), itemNumInPossible.get(i), idealHeight, minHeight);
            }
        }

        // 列表为空时添加占位项
        inflateItemIfEmpty(R.layout.plan_chart_item_right, possibleLayout);
        // Re-adds the placeholder to any column that ended with no rows, for example when all
        // counts are zero.
        inflateItemIfEmpty(R.layout.plan_chart_item_left, planNowLayout);
    }

    /**
     * 添加可能加入标的item
     */
    private void addPossibleItem(char loanLevel, float weight, float percent, float idealHeight, int minHeight) {
        // A grade with no combined current or possible share gets no row.
        if (weight == 0f) {
            return;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        PlanRateView rateView = (PlanRateView) LayoutInflater.from(this)
                .inflate(R.layout.plan_chart_item_right, possibleLayout, false);
        // Small shares get the fixed minimum height so their label fits, and larger ones divide
        // the remaining height by weight.
        if (weight <= idealHeight) {
            param.height = minHeight;
        } else {
            param.weight = weight;
        }
        // percent is truncated to a whole number, so 0.756 gives 75.
        rateView.setPlanInfo((int)(percent * 100f), loanLevel);
        possibleLayout.addView(rateView, param);
    }

    /**
     * 添加现状标的item
     */
    private void addPlanItem(char loanLevel, float weight, float idealHeight, int minHeight) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        PlanRateView rateView = (PlanRateView) LayoutInflater.from(this)
                .inflate(R.layout.plan_chart_item_left, planNowLayout, false);
        // Rows in the current column always show 100 for their grade.
        rateView.setPlanInfo(100, loanLevel);
        if (weight <= idealHeight) {
            param.height = minHeight;
        } else {
            param.weight = weight;
        }
        planNowLayout.addView(rateView, param);
    }


    /**
     * Adds one full-size placeholder row in the bidding state only when layout has no children; a
     * layout that already has rows is left unchanged.
     */
    private void inflateItemIfEmpty(int rateItemLayout, LinearLayout layout) {
        if (layout.getChildCount() == 0) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PlanRateView rateView = (PlanRateView) LayoutInflater.from(this)
                    .inflate(rateItemLayout, layout, false);
            layout.addView(rateView, param);
            rateView.showBidingState();
        }
    }


    /**
     * Returns each grade's share of current loans in order A to F; for example, counts 2,0,0,0,0,2
     * give 0.5,0,0,0,0,0.5. A zero total yields an empty list, which callers guard against.
     */
    private List<Float> computeDisperseRates(long familyLoanNum) {
        List<Float> rates = new ArrayList<>(6);
        if (familyLoanNum != 0) {
            rates.add(1f * planDetail.getGradeALoanNum() / familyLoanNum);
            rates.add(1f * planDetail.getGradeBLoanNum() / familyLoanNum);
            rates.add(1f * planDetail.getGradeCLoanNum() / familyLoanNum);
            rates.add(1f * planDetail.getGradeDLoanNum() / familyLoanNum);
            rates.add(1f * planDetail.getGradeELoanNum() / familyLoanNum);
            rates.add(1f * planDetail.getGradeFLoanNum() / familyLoanNum);
        }
        return rates;
    }

    /**
     * Each entry is a grade's current plus possible count divided by possibleLoanNum, which also
     * includes possibleDisperseLoanNum; a zero total yields an empty list.
     */
    private List<Float> computePossibleRates(long possibleLoanNum) {
        List<Float> perPossibleNum = new ArrayList<>(6);
        if (possibleLoanNum != 0) {
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeALoanNum() + planDetail.getGradeALoanNum())
                            / possibleLoanNum);
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeBLoanNum() + planDetail.getGradeBLoanNum())
                            / possibleLoanNum);
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeCLoanNum() + planDetail.getGradeCLoanNum())
                            / possibleLoanNum);
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeDLoanNum() + planDetail.getGradeDLoanNum())
                            / possibleLoanNum);
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeELoanNum() + planDetail.getGradeELoanNum())
                            / possibleLoanNum);
            perPossibleNum.add(
                    1f * (possibleContent.getPossibleGradeFLoanNum() + planDetail.getGradeFLoanNum())
                            / possibleLoanNum);
        }
        return perPossibleNum;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //	包含原始合同的menu项
    //
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated once here; onPrepareOptionsMenu fills in the item title later.
        getMenuInflater().inflate(R.menu.menu_plan_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until the plan detail arrives, the menu item keeps the title from its menu resource.
        if (planDetail != null) {
            menu.findItem(R.id.chartMenu).setTitle(planDetail.getProtocolName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selection to the GrowingIO agent before handling it, and each return path
        // below reports its result as well.
        VdsAgent.onOptionsItemSelected(this, item);
        // The item is handled here only when the detail has loaded and carries a non-empty
        // protocol URL; otherwise the base class decides.
        if (item.getItemId() == R.id.chartMenu && planDetail != null && StringUtils.isNotEmpty(planDetail.getProtocolUrl())) {
            String contractUrl = planDetail.getProtocolUrl();
            // Opens the protocol URL through the router, with an empty second argument to
            // WebParam.
            RouteNavigator.navigate(this, contractUrl, WebParam.newInstance(contractUrl, ""));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Turns ratio * 10000 into a percentage: 2500 gives 25.0, while any value strictly between 0
     * and 1 gives 0.01, so tiny nonzero shares do not read as zero.
     */
    private static float toRate(double d) {
        if (d > 0d && d < 1) {
            return 0.01f;
        }
        return (float) d / 100;
    }

    /**
     * Returns loanItem as a share of loanItem + other, or 0 when both are 0, which avoids dividing
     * by zero.
     */
    private static float ratio(long loanItem, long other) {
        long total = other + loanItem;
        if (total == 0) {
            return 0;
        }
        return loanItem * 1f / total;
    }


}
