/*
 * Renders a scrolling monthly report screen with a month picker, asset totals, a holdings pie with
 * a legend list, a profit trend line chart, a benefit list that can be unfolded, and transaction
 * totals. The presenter drives it through the view callbacks. showBillMonths fills the month popup
 * and marks the first month as selected. showReportDetail fills every section from one summary.
 * showRetry, or an empty month list, switches the MultiStateView and forces the header into its
 * collapsed look. Picking a month in the popup calls back onDateSelected, which asks the presenter
 * for that month's detail. Scrolling fades the toolbar, the icons and the date colour from the
 * immersive header style to the plain toolbar style.
 */
package com.solmero.lender.ui.presentation.wmc.monthlyreport;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.uikit.transformation.BorderTransformation;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.AssetSnapshot;
import com.solmero.lender.domain.model.vm.monthlyreport.BenefitItem;
import com.solmero.lender.domain.model.vm.monthlyreport.HoldingItem;
import com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary;
import com.solmero.lender.domain.model.vm.monthlyreport.RecentProfitTrend;
import com.solmero.lender.domain.model.vm.monthlyreport.TransactionReport;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.BaseMVPActivity;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.MultiStateView;
import com.solmero.lender.widget.adapter.BenefitAdapter;
import com.solmero.lender.widget.adapter.DateChooserAdapter;
import com.solmero.lender.widget.adapter.MarketChartAdapter;
import com.solmero.lender.widget.adapter.TransactionRecordAdapter;
import com.solmero.lender.widget.chart.PieChartCompat;
import com.solmero.lender.widget.chart.label.DrawableLineDataSet;
import com.solmero.lender.widget.chart.label.LabeledLineData;
import com.solmero.lender.widget.chart.label.NonNullPieData;
import com.solmero.lender.widget.chart.label.NonNullPieDataSet;
import com.solmero.android.account.widgets.ExpandedLinearLayout;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.uibinder.TaskFactory;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.tab.alpha.LayerAlphaSetter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own scroll listener, click listener, report view and popup selection listener, so
 * all those callbacks share the fields below.
 */
public class MonthlyReportActivity extends BaseMVPActivity implements NestedScrollView.OnScrollChangeListener,
        View.OnClickListener, MonthlyReportView, DateChooserAdapter.DateSelectionListener {

    @Res(R.id.toolbar)
    Toolbar toolbar;

    @Res(R.id.btn_choose_date_toolbar)
    ImageView btnChooseDateToolbar;
    @Res(R.id.tv_date_toolbar)
    TextView tvDateToolBar;
    @Res(R.id.view_choose_date_toolbar)
    View viewChooseDateToolBar;

    @Res(R.id.header)
    ViewGroup mHeader;
    @Res(R.id.scrollContainer)
    NestedScrollView mScrollContainer;
    @Res(R.id.iv_avatar)
    ImageView ivAvatar;
    @Res(R.id.tv_date)
    TextView tvDate;
    @Res(R.id.btn_choose_date)
    ImageView btnChooseDate;
    @Res(R.id.view_choose_date)
    View viewChooseDate;
    @Res(R.id.tv_duration)
    TextView tvDuration;
    @Res(R.id.tv_wealth_overview)
    TextView tvWealthOverview;
    @Res(R.id.tv_benefit_this_month_overview)
    TextView tvBenefitThisMonthOverview;

    @Res(R.id.tv_wealth)
    TextView tvWealth;
    @Res(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @Res(R.id.tv_wealth_in_hand)
    TextView tvWealthInHand;
    @Res(R.id.tv_wealth_on_the_way)
    TextView tvWealthOnTheWay;

    @Res(R.id.tv_no_principal)
    View noPrincipalTextView;
    @Res(R.id.circle_chart)
    PieChartCompat pieChart;
    @Res(R.id.rv_chart_description)
    RecyclerView rvChartDescription;

    /**
     * Adapter for the legend list beside the pie; it gets the same holding items that feed the pie
     * slices.
     */
    private MarketChartAdapter chartDescriptionAdapter;

    @Res(R.id.line_chart)
    LineChart lineChart;
    @Res(R.id.tv_no_benefit)
    TextView tvNoBenefit;
    @Res(R.id.btn_unfold)
    View btnUnfold;
    @Res(R.id.expandable_layout)
    ExpandedLinearLayout expandableLayout;
    @Res(R.id.tv_benefit_this_month)
    TextView tvBenefitThisMonth;
    @Res(R.id.rv_benefit)
    RecyclerView rvBenefit;
    private BenefitAdapter benefitAdapter;
    @Res(R.id.view_transaction_header)
    View transactionHeaderView;
    @Res(R.id.view_transaction_divider)
    View transactionDividerView;
    private TransactionRecordAdapter transactionAdapter;
    @Res(R.id.rv_trade)
    RecyclerView rvTrade;
    @Res(R.id.tv_trade_recharge)
    TextView tvTradeRecharge;
    @Res(R.id.tv_trade_deposit)
    TextView tvTradeDeposit;
    @Res(R.id.tv_trade_new_investment)
    TextView tvTradeNewInvestment;
    @Res(R.id.tv_trade_investment_transfer)
    TextView tvTradeInvestmentTransfer;
    @Res(R.id.tv_fee)
    TextView tvFee;
    @Res(R.id.multi_state_view)
    MultiStateView multiStateView;

    /**
     * Backs the month popup; its data is the month list from showBillMonths and its selectedDate
     * is the month currently shown.
     */
    private DateChooserAdapter dateChooserAdapter;
    private PopupWindow datePopup;
    private Dialog loadingDialog;

    /**
     * Date text colour at scroll alpha 0, when the header is fully shown; titleColor is the colour
     * at full collapse, and onScrollChange blends between the two.
     */
    private int titleColorImmersive;
    private int titleColor;
    /**
     * The unfold/fold arrows are shared by the header and toolbar date buttons, so one alpha
     * change affects both buttons.
     */
    private Drawable unfoldIcon;
    private Drawable foldIcon;
    private Drawable upIcon;

    /**
     * Both toolbar backgrounds start at alpha 0 so the bar is transparent over the header until
     * the user scrolls.
     */
    private Drawable toolbarBackground;
    private Drawable composeToolbarBackground;
    /**
     * Last real scroll offset; updateHeader restores it after faking a full scroll, so a forced
     * collapse does not lose the position.
     */
    private int lastScrollY;
    @Res(R.id.composeToolBar)
    View mComposeToolBar;
    @Res(rcalc.rcsdk.R.id.title)
    TextView mTitle;
    /**
     * Applies alpha on a 0 to 10000 scale, which matches the range computed in onScrollChange.
     */
    private LayerAlphaSetter layerAlphaSetter = new LayerAlphaSetter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wmc_monthly_report);

        // The three embedded lists turn off nested scrolling so that only the outer
        // NestedScrollView scrolls and its scroll listener sees every movement.
        chartDescriptionAdapter = new MarketChartAdapter(this);
        rvChartDescription.setLayoutManager(new LinearLayoutManager(this));
        rvChartDescription.setAdapter(chartDescriptionAdapter);
        rvChartDescription.setNestedScrollingEnabled(false);

        benefitAdapter = new BenefitAdapter(this);
        rvBenefit.setAdapter(benefitAdapter);
        rvBenefit.setLayoutManager(new LinearLayoutManager(this));
        rvBenefit.setNestedScrollingEnabled(false);

        transactionAdapter = new TransactionRecordAdapter(this);
        rvTrade.setAdapter(transactionAdapter);
        rvTrade.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.monthly_report_trade_divider)));
        rvTrade.setLayoutManager(new LinearLayoutManager(this));
        rvTrade.setNestedScrollingEnabled(false);

        viewChooseDate.setOnClickListener(this);
        viewChooseDateToolBar.setOnClickListener(this);
        btnUnfold.setOnClickListener(this);

        // Retry goes through onRetryClick, which resets the state view before reloading the month
        // list.
        multiStateView.setOnRetryClickListener(v -> onRetryClick(v));
        multiStateView.setNoDataText(R.string.monthly_report_no_bills);
        multiStateView.setNoDataIcon(R.drawable.ic_no_data_default);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A null title keeps the default action bar title from showing; the date text views act as
        // the title instead.
        setTitle(null);
        titleColorImmersive = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text_immersive);
        titleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text);
        tvDate.setTextColor(titleColorImmersive);
        unfoldIcon = skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.layer_button_unfold);
        foldIcon = skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.layer_button_fold);
        btnChooseDate.setImageDrawable(unfoldIcon);
        btnChooseDateToolbar.setImageDrawable(unfoldIcon);
        upIcon = skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.ic_action_up);
        toolbarBackground = toolbar.getBackground();
        toolbar.setNavigationIcon(upIcon);
        composeToolbarBackground = mComposeToolBar.getBackground();

        // Starting every faded drawable at 0 matches the scroll position 0 that the header shows
        // on first display.
        layerAlphaSetter.applyAlpha(upIcon, 0);
        layerAlphaSetter.applyAlpha(toolbarBackground, 0);
        layerAlphaSetter.applyAlpha(unfoldIcon, 0);
        layerAlphaSetter.applyAlpha(foldIcon, 0);
        layerAlphaSetter.applyAlpha(composeToolbarBackground, 0);

        // The month popup is built once and reused; the inflate passes no parent because the
        // PopupWindow supplies the window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_popup_list, null);
        dateChooserAdapter = new DateChooserAdapter(this);
        dateChooserAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(dateChooserAdapter);

        datePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.bg_choose_date));
        datePopup.setOutsideTouchable(true);
        datePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        datePopup.update();
        datePopup.setTouchable(true); // 设置popupwindow可点击
        datePopup.setFocusable(true);
        // Any dismissal, whether from a month pick or from an outside touch, turns both arrows
        // back to the unfold icon.
        datePopup.setOnDismissListener(() -> resetDateArrows());

        // Empty data draws the grey placeholder ring and an empty trend chart before any report
        // arrives.
        showHoldingPie(new ArrayList<>());
        List<String> labels = new ArrayList<String>();
        List<MoneyText> balances = new ArrayList<MoneyText>();
        showTrendChart(labels, balances);

        mScrollContainer.setOnScrollChangeListener(this);
        // Runs after all setup, so when no account exists the activity finishes with its views
        // fully set up.
        if (!AccountStore.ensureAccount(this)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MonthlyReportPresenter reportPresenter = (MonthlyReportPresenter) presenter;
        String avatarUrl = AccountUtils.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            reportPresenter.view.showUserAvatar(avatarUrl);
            return;
        }
        if (reportPresenter.avatarService != null) {
            reportPresenter.avatarService.load(new AvatarCallback(reportPresenter));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sets the state view back to IDLE and uncollapses the header before asking the presenter for
     * the month list again.
     */
    private void onRetryClick(View v) {
        multiStateView.setStatus(MultiStateView.Status.IDLE);
        updateHeader(false);
        ((MonthlyReportPresenter) presenter).loadBillList();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int alpha = (int) Math.max(0, Math.min(10000, 1.0f * scrollY / mHeader.getHeight() * 10000));
        layerAlphaSetter.applyAlpha(toolbarBackground, alpha);
        layerAlphaSetter.applyAlpha(upIcon, alpha);
        layerAlphaSetter.applyAlpha(unfoldIcon, alpha);
        layerAlphaSetter.applyAlpha(foldIcon, alpha);
        layerAlphaSetter.applyAlpha(composeToolbarBackground, alpha);
        // Blend factor is alpha scaled to 0..1, so at alpha 5000 the date colour lies halfway
        // between the immersive and plain colours.
        tvDate.setTextColor(ColorUtils2.blendColors(titleColorImmersive, titleColor, alpha * 1.0f / 10000));
        tvDateToolBar.setTextColor(ColorUtils2.blendColors(titleColorImmersive, titleColor, alpha * 1.0f / 10000));
        StatusBarHelper.setStatusBarDarkMode(this, 500 <= alpha, false, false);
        // The two date buttons swap at the same threshold, so exactly one of them is visible at
        // any alpha.
        viewChooseDateToolBar.setVisibility(4468 <= alpha ? View.VISIBLE : View.INVISIBLE);
        viewChooseDate.setVisibility(4468 <= alpha ? View.INVISIBLE : View.VISIBLE);
        lastScrollY = scrollY;
    }

    /**
     * Replays onScrollChange with a fake scrollY of 10000 when collapsing, which gives full alpha
     * for any header up to 10000 px tall. Without collapse it replays the last real offset.
     * lastScrollY is then put back because onScrollChange overwrote it with the fake value.
     */
    private void updateHeader(boolean collapse) {
        int scrollY = this.lastScrollY;
        onScrollChange(mScrollContainer, 0, collapse ? 10000 : scrollY, 0, scrollY);
        this.lastScrollY = scrollY;
        mTitle.setVisibility(collapse ? View.VISIBLE : View.INVISIBLE);
        // The extra dark-mode call runs after the replay so its flags take effect last and are not
        // overwritten.
        if (collapse) {
            StatusBarHelper.setStatusBarDarkMode(this, true, true, true);
        }
    }

    @Override
    public final void showBillMonths(List<String> billMonths) {
        if (billMonths.size() <= 0) {
            multiStateView.setStatus(MultiStateView.Status.EMPTY);
            updateHeader(true);
            return;
        }

        updateHeader(false);
        multiStateView.setStatus(MultiStateView.Status.IDLE);
        showSelectedMonth(billMonths.get(0));
        btnChooseDate.setVisibility(View.VISIBLE);
        btnChooseDateToolbar.setVisibility(View.VISIBLE);
        dateChooserAdapter.setData(billMonths);
        dateChooserAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showReportDetail(MonthlyReportSummary summary) {
        MoneyText totalAsset = summary.getTotalAsset2();
        MoneyText profit = summary.getProfit();
        tvWealthOverview.setText(totalAsset.getText());
        tvBenefitThisMonthOverview.setText(profit.getText());

        AssetSnapshot assetSnapshot = summary.getAssetSnapshot();
        tvWealth.setText(assetSnapshot.getTotal().getText());
        tvAvailableBalance.setText(assetSnapshot.getAvailable().getText());
        tvWealthOnTheWay.setText(assetSnapshot.getReserved().getText());
        tvWealthInHand.setText(assetSnapshot.getHolding().getText());

        List<HoldingItem> holdingItems = summary.getHoldingItems();
        chartDescriptionAdapter.setData(holdingItems);
        chartDescriptionAdapter.notifyDataSetChanged();
        showHoldingPie(holdingItems);
        // An empty holdings list still draws the grey placeholder ring, but it swaps the legend
        // list for the no-principal text.
        if (holdingItems.size() <= 0) {
            noPrincipalTextView.setVisibility(View.VISIBLE);
            rvChartDescription.setVisibility(View.GONE);
        } else {
            noPrincipalTextView.setVisibility(View.GONE);
            rvChartDescription.setVisibility(View.VISIBLE);
        }

        MoneyText profit2 = summary.getProfit();
        List<BenefitItem> benefitItems = summary.getBenefitItems();
        tvBenefitThisMonth.setText(profit2.getText());
        benefitAdapter.setData(benefitItems);
        benefitAdapter.notifyDataSetChanged();
        // With no benefit items the layout is expanded and the unfold button hidden, because there
        // is nothing left to reveal.
        if (benefitItems.size() <= 0) {
            tvNoBenefit.setVisibility(View.VISIBLE);
            rvBenefit.setVisibility(View.GONE);
            expandableLayout.expand(true);
            btnUnfold.setVisibility(View.GONE);
        } else {
            btnUnfold.setVisibility(View.VISIBLE);
            tvNoBenefit.setVisibility(View.GONE);
            rvBenefit.setVisibility(View.VISIBLE);
        }

        RecentProfitTrend trend = summary.getTrend();
        // This check runs after the benefit block, so an empty trend collapses the layout even
        // when the empty benefit block above has just expanded it. With no trend data the chart
        // keeps whatever it last drew.
        if (trend.getBalances().isEmpty()) {
            expandableLayout.collapse(true);
            btnUnfold.setVisibility(View.GONE);
        } else {
            showTrendChart(trend.getMonthLabels(), trend.getBalances());
        }

        TransactionReport transactionReport = summary.getTransactionReport();
        // Only the item list and its header hide when there are no transactions; the total rows
        // below are always filled.
        if (CollectionUtils.isEmpty(transactionReport.getItems())) {
            transactionHeaderView.setVisibility(View.GONE);
            transactionDividerView.setVisibility(View.GONE);
            rvTrade.setVisibility(View.GONE);
        } else {
            transactionHeaderView.setVisibility(View.VISIBLE);
            transactionDividerView.setVisibility(View.VISIBLE);
            rvTrade.setVisibility(View.VISIBLE);
            transactionAdapter.setData(transactionReport.getItems());
            transactionAdapter.notifyDataSetChanged();
        }
        // Inflows (recharge, new investment) get the positive sign; outflows (withdraw, transfer
        // and the fee) get the negative sign.
        tvTradeRecharge.setText(transactionReport.getRecharge().getTextWithPrefix(getString(R.string.positive_sign)));
        tvTradeDeposit.setText(transactionReport.getWithdraw().getTextWithPrefix(getString(R.string.negative_sign)));
        tvTradeNewInvestment.setText(transactionReport.getIncrement().getTextWithPrefix(getString(R.string.positive_sign)));
        tvTradeInvestmentTransfer.setText(transactionReport.getTransfer().getTextWithPrefix(getString(R.string.negative_sign)));
        MoneyText fee = summary.getFee();
        tvFee.setText(fee.getTextWithPrefix(getString(R.string.negative_sign)));
    }

    @Override
    public final void showRetry() {
        btnChooseDate.setVisibility(View.GONE);
        btnChooseDateToolbar.setVisibility(View.GONE);
        multiStateView.setStatus(MultiStateView.Status.ERROR);
        updateHeader(true);
        ToastHelper.showShort(this, getString(R.string.network_problem_retry));
    }

    @Override
    public final void showUserAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            String signature = AccountUtils.getAvatarVersion();
            DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(url);
            if (!TextUtils.isEmpty(signature)) {
                requestBuilder.signature(new StringSignature(signature));
            }
            requestBuilder.bitmapTransform(new Transformation[]{new BorderTransformation(this)})
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(ivAvatar);
        }
    }

    @Override
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage(getString(R.string.loading))
                    .createDialog(1);
        }
        loadingDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    @Override
    public final void hideLoading() {
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * selectedDate is set before parsing, so the popup highlight moves even when the month string
     * cannot be parsed. On a parse failure the raw string becomes the date text and the duration
     * line is hidden.
     */
    private void showSelectedMonth(String selectedMonth) {
        SimpleDateFormat sdfInput = new SimpleDateFormat(getString(R.string.monthly_report_date_format_from));
        SimpleDateFormat sdfOutput = new SimpleDateFormat(getString(R.string.monthly_report_bill_date));
        try {
            dateChooserAdapter.selectedDate = selectedMonth;
            dateChooserAdapter.notifyDataSetChanged();
            Date date = sdfInput.parse(selectedMonth);
            tvDate.setText(sdfOutput.format(date));
            tvDateToolBar.setText(sdfOutput.format(date));

            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(String.format(getString(R.string.monthly_report_duration), formatMonthStart(date), formatMonthEnd(date)));
        } catch (ParseException e) {
            tvDuration.setVisibility(View.GONE);
            tvDate.setText(selectedMonth);
            tvDateToolBar.setText(selectedMonth);
        }
    }

    /**
     * Appends the month's first day number to the year-month text from the
     * monthly_report_yyyyMM_date pattern. formatMonthEnd does the same with the last day, which
     * the calendar derives from the month, for example 28 for February in a non-leap year.
     */
    private String formatMonthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.monthly_report_yyyyMM_date));
        return sdf.format(date) + calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
    }

    private String formatMonthEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.monthly_report_yyyyMM_date));
        return sdf.format(date) + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Opens the popup only when it is closed and has months. The content is measured once,
        // since the measured width stays above 0 after the first measure.
        switch (v.getId()) {
            case R.id.btn_unfold:
                expandableLayout.expand(true);
                btnUnfold.setVisibility(View.GONE);
                break;
            case R.id.view_choose_date_toolbar:
            case R.id.view_choose_date:
                if (!datePopup.isShowing()) {
                    if (dateChooserAdapter == null || dateChooserAdapter.getData().size() <= 0) {
                        break;
                    }

                    if (datePopup.getContentView().getMeasuredWidth() <= 0) {
                        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST
                        // lets the list take its natural size.
                        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                        datePopup.getContentView().measure(w, h);
                    }
                    if (datePopup.getContentView().getMeasuredWidth() <= 0) {
                        datePopup.showAsDropDown(v, 0, 12);
                        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown",
                                "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                            VdsAgent.showAsDropDown(datePopup, v, 0, 12);
                        }
                    } else {
                        // Aligns the popup's right edge with the anchor's right edge. For example,
                        // a 300 px anchor and a 200 px popup give an x offset of 100. The popup
                        // sits 12 px below the anchor.
                        int xOffset = v.getWidth() - datePopup.getContentView().getMeasuredWidth();
                        datePopup.showAsDropDown(v, xOffset, 12);
                        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown",
                                "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                            VdsAgent.showAsDropDown(datePopup, v, xOffset, 12);
                        }
                    }
                    // Arrows flip to fold while the popup is open; the dismiss listener flips them
                    // back.
                    btnChooseDate.setImageDrawable(foldIcon);
                    btnChooseDateToolbar.setImageDrawable(foldIcon);
                }
                break;
        }
    }

    private void resetDateArrows() {
        btnChooseDate.setImageDrawable(unfoldIcon);
        btnChooseDateToolbar.setImageDrawable(unfoldIcon);
    }

    /**
     * Also called with empty lists from onCreate, which leaves a chart with axes but no points.
     */
    private void showTrendChart(List<String> labels, List<MoneyText> balances) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDescription(null);

        int c2 = skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c2);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineColor(c2);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(6, 6, 0);
        xAxis.setGridColor(c2);
        xAxis.setGridLineWidth(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c4));
        xAxis.setGranularity(1f);

        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setEnabled(false);
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0, len = balances.size(); i < len; i++) {
            MoneyText balance = balances.get(i);
            // The x value is the list index, so the labels set below must be in the same order as
            // the balances. The money text is kept as entry data, presumably for the marker to
            // display.
            entries.add(new Entry(i, balance.getAmount().floatValue(), balance.getText()));
        }

        DrawableLineDataSet dataSet = new DrawableLineDataSet(entries, "");
        dataSet.setLineWidth(1f);
        dataSet.setColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c6));
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawFilled(false);
        dataSet.addDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.line_chart_circle_selector));
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setValues(entries);

        // The labels are copied so that later changes to the caller's list do not alter the axis.
        LabeledLineData data = new LabeledLineData(dataSet);
        data.setLabels(new ArrayList<String>(labels));
        lineChart.setData(data);

        MonthlyReportMarkerView marker = new MonthlyReportMarkerView(lineChart.getContext());
        marker.setMarkerBackground(R.drawable.icon_chart_with_down_indicator_bg_normal,
                R.drawable.icon_chart_with_down_indicator_bg_start, R.drawable.icon_chart_with_down_indicator_bg_end);

        // Highlights the newest point, the last index. For example, with six balances, index 5 is
        // highlighted and marked as the marker's last index.
        int valuesCount = dataSet.getEntryCount();
        if (valuesCount > 0) {
            int selectIndex = valuesCount - 1;
            marker.setLastIndex(selectIndex);
            lineChart.highlightValue(selectIndex, 0);
        }
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setMarker(marker);
        // The extra top offset keeps room above the line so the highlighted point's marker is not
        // clipped.
        lineChart.setExtraTopOffset(42f);

        lineChart.invalidate();
    }

    // Raises every slice below 2% of the total so that each one stays visible in the pie.
    private static List<PieEntry> mergeSmallEntries(List<PieEntry> entries) {
        // An empty list returns unchanged; any exception during the adjustment returns the input
        // list as it was.
        if (entries.size() == 0) {
            return entries;
        }

        try {
            List<PieEntry> result = new ArrayList<>();
            double total = 0;
            for (PieEntry entry : entries) {
                total += entry.getValue();
            }

            // The new value makes each small slice exactly 2% of the new total. For example, with
            // values 90, 9 and 1 (total 100), only 1 is below 2%. The adjusted value is 99 / (1 -
            // 0.02) × 0.02 ≈ 2.0204, and 2.0204 / 101.0204 is 0.02.
            double othersPercent = 0.02;
            int smallValuesCount = 0;
            double smallValuesSum = 0;
            for (PieEntry entry : entries) {
                double percent = entry.getValue() / total;
                if (percent < othersPercent) {
                    smallValuesCount++;
                    smallValuesSum += entry.getValue();
                }
            }

            double adjustOthersPercent = (total - smallValuesSum) / (1 - smallValuesCount * othersPercent) * othersPercent;
            // The entries are changed in place with setY, so the result holds the same entry
            // objects as the input, in the same order.
            for (PieEntry entry : entries) {
                double percent = entry.getValue() / total;
                if (percent < othersPercent) {
                    entry.setY((float) adjustOthersPercent);
                }

                result.add(entry);
            }

            return result;
        } catch (Exception e) {
            return entries;
        }
    }

    /**
     * Shows one grey slice of value 1 when there are no holdings, so the ring still draws.
     * Otherwise each holding becomes one slice, and small slices are enlarged by
     * mergeSmallEntries.
     */
    private void showHoldingPie(List<HoldingItem> list) {
        pieChart.setHoleRadius(58f);
        pieChart.setRotationEnabled(false);

        NonNullPieData data;

        int count = list == null ? 0 : list.size();
        if (count == 0) {
            List<PieEntry> entries = new ArrayList<PieEntry>();
            entries.add(new PieEntry(1f));
            int[] colors = new int[] { skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c2) };
            NonNullPieDataSet dataSet = new NonNullPieDataSet(entries, "");
            dataSet.setSelectionShift(0f);
            dataSet.setColors(colors);
            dataSet.setDrawValues(false);
            data = new NonNullPieData(dataSet);
        } else {
            List<PieEntry> entries = new ArrayList<PieEntry>();
            List<Integer> colors = new ArrayList<Integer>();

            int[] resolvedColors = skin.support.content.res.SkinCompatResources.getMarkerColors(this);
            for (int i = 0; i < count; i++) {
                HoldingItem item = list.get(i);
                MoneyText balance = item.getBalance();
                // A missing balance gives a 0 slice; mergeSmallEntries then raises it to the 2%
                // minimum when the total is positive.
                PieEntry entry = new PieEntry(balance != null ? balance.getAmount().floatValue() : 0f);
                // Colours cycle through the marker palette. For example, with a 5-colour palette,
                // the sixth holding (index 5) reuses the first colour.
                int color = resolvedColors[i % resolvedColors.length];

                entries.add(entry);
                colors.add(color);
            }

            entries = mergeSmallEntries(entries);
            NonNullPieDataSet dataSet = new NonNullPieDataSet(entries, "");
            dataSet.setSelectionShift(0f);
            dataSet.setColors(colors);
            dataSet.setDrawValues(false);
            data = new NonNullPieData(dataSet);
            // Only real holdings animate; the placeholder ring appears without animation.
            pieChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }

        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setData(data);
        // Clears any previous highlight, since taps cannot set one.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    @Override
    public final void onDateSelected(String currentSelected) {
        expandableLayout.collapse(true);
        btnUnfold.setVisibility(View.VISIBLE);
        datePopup.dismiss();
        ((MonthlyReportPresenter) presenter).loadReportDetail(currentSelected);
        showSelectedMonth(currentSelected);
    }

    @Override
    public final ViewPresenter onPasswordChanged() {
        return new MonthlyReportPresenter(TaskFactory.create(), getAppComponent());
    }

    @Override
    public final void attachPresenter(BasePresenter availablePresenter) {
    }

    @Override
    public final MvpView isFinishingNow() {
        return this;
    }
}
