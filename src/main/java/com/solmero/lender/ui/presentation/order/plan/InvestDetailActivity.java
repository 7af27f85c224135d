/*
 * Shows the holdings of one plan as a paged list. PMBaseActivity binds the @Res views and then
 * calls onPasswordChanged. That method reads the plan id, title and type from the intent, sets up
 * the adapter, and starts two side loads: product detail for custom labels, and a feapi list whose
 * first url goes onto the adapter. The list itself loads page 0 in onResume through
 * showSurveyEntry. A pull past the head appends the next page, worked out from the current row
 * count. Row callbacks load bond details, cancel mapped plans, or run a trade key check followed
 * by a debt sell flow.
 */
package com.solmero.lender.ui.presentation.order.plan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.planmgr.PlanBondDetailEntity;
import com.solmero.lender.data.entity.planmgr.PlanMgrDetailEntity;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.DebtSellActivity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.product.loan.HoldProjectDetailActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartActivity;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class InvestDetailActivity extends PMBaseActivity implements
        PlanDetailAdapter.PlanActionListener,
        LenderRefreshLayout.PullListener {

    /**
     * Request codes taken from UniqueIds; onActivityResult tells the two steps of the sell flow
     * apart by them.
     */
    private static final int REQUEST_TRADE_KEY = UniqueIds.nextIdA();
    private static final int REQUEST_DEBT_SELL = UniqueIds.nextIdA();

    // Plan ID
    private long planId;
    /**
     * Passed to every invest detail request. It comes from planType when one is given, and from
     * the isNewComer extra otherwise.
     */
    private boolean isNewComer;

    @Res
    RecyclerView recyclerView;
    @Res
    LenderRefreshLayout refreshLayout;
    @Res
    LoadMoreFooterView footerView;

    // Debt sell
    private long sellId = 0L;
    /**
     * Stored by onSellNote and read only when the debt sell screen opens after REQUEST_DEBT_SELL
     * succeeds.
     */
    private long sellPrice = 0L;
    private String sellTitle = "";
    private PlanDetailAdapter planAdapter;
    private String planType;

    /**
     * onPasswordChanged reads these extras back under the same keys. isNewComer is not set here,
     * so it only matters for intents built elsewhere with an empty planType.
     */
    public static Intent createIntent(Context context, long planId, String title, String planType) {
        Intent result = new Intent(context, InvestDetailActivity.class);
        result.putExtra("planId", planId);
        result.putExtra("title", title);
        result.putExtra("planType", planType);
        return result;
    }

    /**
     * Supplies the layout resource that PMBaseActivity sets as content before binding views.
     */
    @Override
    protected final int isFinishingNow() {
        return R.layout.activity_invest_detail;
    }

    /**
     * PMBaseActivity calls this after binding, so refreshLayout, recyclerView and footerView are
     * already assigned. Without an intent, planId stays 0 and planType stays null.
     */
    @Override
    public final void onPasswordChanged() {
        refreshLayout.setOnRefreshListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            planId = intent.getLongExtra("planId", 0);
            String title = intent.getStringExtra("title");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
            planType = intent.getStringExtra("planType");
            // An explicit type wins. For example, new_comer_plan in any letter case sets
            // isNewComer true, and any other type sets it false. Only an empty type falls back to
            // the extra.
            if (TextUtils.isEmpty(planType)) {
                isNewComer = intent.getBooleanExtra("isNewComer", false);
            } else {
                isNewComer = "NEW_COMER_PLAN".equalsIgnoreCase(planType);
            }
        }
        // The adapter starts empty and carries planId and planType for its rows. Items arrive
        // later through showPlanDetail or appendPlanDetail.
        planAdapter = new PlanDetailAdapter(new ArrayList<>(), this, R.layout.layout_invest_detail_item_40);
        planAdapter.planId = planId;
        planAdapter.planType = planType;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);
        // The product detail run only decorates the adapter; a null result leaves its defaults
        // alone.
        this.<ProductDetail>getUiBinderView()
                .setWork(this::getProductDetail)
                .setResultCallback(this::showProductDetail)
                .runSilently();

        this.<ListEntity>getUiBinderView()
                .setWork(this::getFeapiList)
                .setResultCallback(this::applyFeapiUrl)
                .setErrorHandler(error -> shouldRetry(error))
                .runDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 with the default run each time the screen resumes, including after the
        // sell flow returns.
        showSurveyEntry(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflated after super, and returning true keeps the menu shown.
        getMenuInflater().inflate(R.menu.menu_invest_detail, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == R.id.composition) {
            // Half-month and portfolio plans open the held-project list; any other type opens the
            // chart.
            if (StringUtils.isEqual("HALF_MONTH_PLAN", planType)
                    || StringUtils.isEqual("PORTFOLIO_PLAN", planType)) {
                startActivity(HoldProjectDetailActivity.createIntent(this, planId));
            } else {
                PlanChartActivity.start(this, planId, false);
            }
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares loaded rows with the server's total. For example, 20 rows of 45 keeps the footer's
     * more flag on, while 45 of 45 turns it off.
     */
    private void updateHasMore(int itemCount) {
        if (planAdapter.getItemCount() < itemCount) {
            footerView.setHasMore(true);
        } else {
            footerView.setHasMore(false);
        }
    }

    @Override
    public final void onRefresh(boolean onlyHead) {
        // A head pull reloads page 0 silently; any other pull fetches the next page and appends
        // it.
        if (onlyHead) {
            showSurveyEntry(true);
        } else {
            TaskBuilder<PlanMgrDetailEntity> taskBuilder = getUiBinderView();
            taskBuilder
                    .setWork(this::fetchNextPlanDetail)
                    .setResultCallback(this::appendPlanDetail);
            taskBuilder.runSilently();
        }
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return false;
    }

    private ProductDetail getProductDetail() {
        return getRepositoryManager().getProductRepository().getProductDetail(planId);
    }

    /**
     * Each custom field is applied only when it is non-empty. The first two notify the adapter at
     * once. halfMonthTipText is set without notifying, so it shows only when rows next bind.
     */
    private void showProductDetail(ProductDetail productDetail) {
        if (productDetail != null
                && productDetail.getCustomFieldJson() != null
                && planAdapter != null) {
            if (StringUtils.isNotEmpty(productDetail.getCustomFieldJson().getNameOfReturn())) {
                planAdapter.historyRateText = productDetail.getCustomFieldJson()
                        .getNameOfReturn();
                planAdapter.notifyDataSetChanged();
            }
            if (StringUtils.isNotEmpty(productDetail.getCustomFieldJson().getLoanRate())
                    && StringUtils.isNotEmpty(productDetail.getCustomFieldJson().getLoanRateDsc())) {
                planAdapter.customLoanInfo = new PlanDetailAdapter.CustomLoanInfo(
                        productDetail.getCustomFieldJson().getLoanRateDsc(),
                        productDetail.getCustomFieldJson().getLoanRate()
                );
                planAdapter.notifyDataSetChanged();
            }
            if (StringUtils.isNotEmpty(productDetail.getCustomFieldJson().getNormalTransferTime())) {
                planAdapter.halfMonthTipText =
                        productDetail.getCustomFieldJson().getNormalTransferTime();
            }
        }
    }

    /**
     * Shared by onResume, head pulls and cancel results. silent chooses runSilently, otherwise the
     * default run.
     */
    private void showSurveyEntry(boolean silent) {
        TaskBuilder<PlanMgrDetailEntity> taskBuilder = getUiBinderView();
        taskBuilder
                .setWork(this::fetchPlanDetail)
                .setResultCallback(this::showPlanDetail);
        if (silent)
            taskBuilder.runSilently();
        else
            taskBuilder.runDefault();
    }

    private PlanMgrDetailEntity fetchPlanDetail() {
        // Page index 0 always asks for the first page, so the result replaces the list.
        return getDomainService().getAccountService().getInvestDetail(planId, isNewComer, 0);
    }

    private void showPlanDetail(PlanMgrDetailEntity result) {
        // Reads the adapter back from the RecyclerView and recreates it if missing, so the items
        // always land in the displayed list. finishRefresh ends any pull before the swap. The true
        // flag here contrasts with false in appendPlanDetail.
        planAdapter = (PlanDetailAdapter) recyclerView.getAdapter();
        if (planAdapter == null) {
            planAdapter = new PlanDetailAdapter(new ArrayList<>(), this, R.layout.layout_invest_detail_item_40);
            recyclerView.setAdapter(planAdapter);
        }
        refreshLayout.finishRefresh();
        planAdapter.replaceItems(result.getList(), true);
        updateHasMore(result.getCount());
    }

    private PlanMgrDetailEntity fetchNextPlanDetail() {
        // The page number is the row count divided by 20 using integer division. For example, 40
        // rows asks for page 2, and 35 rows asks for page 1.
        return getDomainService().getAccountService().getInvestDetail(planId, isNewComer,
                planAdapter.getItemCount() / 20);
    }

    private void appendPlanDetail(PlanMgrDetailEntity result) {
        // Same adapter recovery as showPlanDetail, but passes false so the page is added after the
        // existing rows.
        planAdapter = (PlanDetailAdapter) recyclerView.getAdapter();
        if (planAdapter == null) {
            planAdapter = new PlanDetailAdapter(new ArrayList<>(), this, R.layout.layout_invest_detail_item_40);
            recyclerView.setAdapter(planAdapter);
        }
        refreshLayout.finishRefresh();
        planAdapter.replaceItems(result.getList(), false);
        updateHasMore(result.getCount());
    }

    private static boolean shouldRetry(Throwable error) {
        return true;
    }


    private ListEntity getFeapiList() {
        return getRepositoryManager().getInvestDetailRepository().getFeapiList();
    }

    /**
     * Only the first entry is read, cast to FeapiItem, and its url is stored in the adapter's
     * tuanId. A null or empty list changes nothing.
     */
    private void applyFeapiUrl(ListEntity feapiEntity) {
        if (feapiEntity != null && !CollectionUtils.isEmpty(feapiEntity.getList())) {
            String tuanUrl = ((FeapiItem) feapiEntity.getList().get(0)).getUrl();
            if (planAdapter != null) {
                planAdapter.tuanId = tuanUrl;
            }
        }
    }
    @Override
    public final void onSellNote(long noteId, long loanId) {
        DepositStatusActivity.startForResult(this, REQUEST_TRADE_KEY, true);
        sellId = noteId;
        sellPrice = loanId;
        sellTitle = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step one: a successful REQUEST_TRADE_KEY result whose extraStatus is 9 opens the trade
        // key dialog under REQUEST_DEBT_SELL. A missing extraStatus reads as 1 and ends the flow.
        // Step two: a successful dialog opens the debt sell screen with the stored values.
        if (requestCode == REQUEST_TRADE_KEY && data != null) {
            if (resultCode == RESULT_OK) {
                if (data.getIntExtra("extraStatus", 1) == 9) {
                    startActivityForResult(new Intent(this, TradeKeyFreeDialogActivity.class),
                            REQUEST_DEBT_SELL);
                }
            }
        } else if (requestCode == REQUEST_DEBT_SELL) {
            if (resultCode == RESULT_OK) {
                startActivity(DebtSellActivity.createIntent(this, sellId, sellPrice));
            }
        }
    }

    private PlanBondDetailEntity fetchBondDetail(PlanMgrDetailEntity.PlanMgrDetailItem item) {
        // The plan id comes from the activity, and the note id from the row's invest item.
        return getRepositoryManager().getPlanBondDetailRepository().getPlanBondDetail(planId, item.getInvestItem().getNoteId());
    }

    private void onBondDetailLoaded(PlanMgrDetailEntity.PlanMgrDetailItem item, int position,
            PlanBondDetailEntity result) {
        // Attaches the bond detail to the row, marks it expanded, redraws every row, then scrolls
        // to the row that asked for it.
        item.setBondItem(result);
        item.setExpanded(true);
        planAdapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public final void onLoadBondDetail(PlanMgrDetailEntity.PlanMgrDetailItem item, int position) {
        // The lambdas capture item and position, so the callback updates the same row that started
        // the load.
        this.<PlanBondDetailEntity>getUiBinderView()
                .setWork(() -> fetchBondDetail(item))
                .setResultCallback(result -> onBondDetailLoaded(item, position, result))
                .runDefault();
    }

    public final void cancelMappedPlan(long mappedPlanId) {
        // Cancel results and errors each go to their own handler below.
        this.<MappedPlanCanceledResult>getUiBinderView()
                .setWork(() -> fetchCancelResult(mappedPlanId))
                .setResultCallback(this::onCancelResult)
                .setErrorHandler(this::handleCancelError)
                .runDefault();
    }

    private MappedPlanCanceledResult fetchCancelResult(long mappedPlanId) {
        return getRepositoryManager().getMappedPlanRepository2().cancelMappedPlan(mappedPlanId);
    }

    private void onCancelResult(MappedPlanCanceledResult result) {
        // The toast depends on isCancelSuccess. Either way, the list reloads with the default run
        // and a refresh_action intent is posted on the EventBus.
        ToastHelper.showDefaultToast(this, result.isCancelSuccess() ?
                R.string.transfer_success : R.string.transfer_failed);
        showSurveyEntry(false);

        EventBus.post(new Intent("refresh_action"));
    }

    private boolean handleCancelError(Throwable err) {
        // Only ErrorMessage errors get a toast, showing their code and message; other errors show
        // nothing here. Returns false for every error.
        if (err instanceof ErrorMessage) {
            ErrorMessage error = (ErrorMessage) err;
            ToastHelper.showDefaultToast(this, "Server error:" + error.getCode() + ","
                    + error.getMessage());
        }
        return false;
    }
}
