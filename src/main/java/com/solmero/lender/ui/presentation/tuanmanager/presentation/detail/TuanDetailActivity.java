/*
 * Shows one plan's detail as a list of typed rows and runs the transfer, cancel-transfer and
 * change-plan flows that the action row starts. TuanDetailPresenter loads the detail;
 * onDetailLoaded copies a few values into fields, swaps the list decoration and rebuilds the rows
 * through populateDetail. Row holders reach this activity as a TuanDetailService through
 * getSystemService, and setSectionState records the pending action before opening a deposit status
 * check. onActivityResult then continues by action, either through a trade key dialog to the
 * transfer or change-plan screen, or with a cancel request through MappedPlanCancelPresenter,
 * whose outcome arrives in onCancelResult and triggers a reload.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.mappedplan.cancel.CancelCallback;
import com.solmero.lender.common.mappedplan.cancel.MappedPlanCancelPresenter;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.TransferPackageEntity;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.DebtSellActivity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.setting.TuanDetailAutoReinvestActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.TuanInvestRecordsActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer.TransferListActivity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferStatus;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter.TuanDetailPresenter;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter.TuanDetailView;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.adapter.MultiTypeAdapter;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class TuanDetailActivity extends MVPActivity implements
        CancelCallback,
        TuanDetailService,
        TuanDetailView,
        LenderRefreshLayout.PullListener {

    /**
     * Each code comes from UniqueIds.nextId, so onActivityResult can tell the deposit check, the
     * trade key dialog and the reinvest settings screen apart.
     */
    private static final int DEPOSIT_REQUEST_CODE = UniqueIds.nextId();
    private static final int TRADE_KEY_REQUEST_CODE = UniqueIds.nextId();
    private static final int REINVEST_REQUEST_CODE = UniqueIds.nextId();

    static final class DetailAdapter extends MultiTypeAdapter {
    }

    private LenderRefreshLayout refreshLayout;
    private RecyclerView detailList;
    private DetailAdapter adapter;
    /**
     * After each load exactly one of these is attached: the section decoration when packages
     * exist, the spacing one otherwise.
     */
    private TuanDividerDecoration spacingDecoration, sectionDecoration;

    private long planId;
    private String planName;
    private TuanDetailPresenter presenter;
    private MappedPlanCancelPresenter cancelPresenter;

    //间接保存转入信息
    private long transferStatusId;
    /**
     * transferStatusId and noteId keep values from the latest loaded detail for the steps in
     * onActivityResult; noteId comes from detail.startTime, and transferStatusId comes from the
     * holding's id.
     */
    private long noteId;
    //收益额
    private double computedYield;
    /**
     * 1 is transfer, 2 cancel transfer and 3 change plan; setSectionState overwrites it, and
     * onActivityResult reads it.
     */
    private int pendingAction;//section state
    private boolean finished = false;//金额是否已经全部募集完毕
    /**
     * Written by showNotice from the dialog's needFee and passed to cancelMappedPlan when action 2
     * passes the deposit check.
     */
    private boolean withFee = false;//转让退出是否需要手续费

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing planId extra yields the default -1, so the screen closes before any presenter
        // or view is set up.
        planId = intent.getLongExtra("planId", -1);
        if (planId == -1) {
            finish();
            return;
        }
        presenter = getPresenter(TuanDetailPresenter.class);
        // false marks a normal load; only a released pull in onRefresh passes true.
        presenter.loadDetail(planId, false);

        cancelPresenter = new MappedPlanCancelPresenter(this, getBinder());

        planName = intent.getStringExtra("planName");
        setContentView(R.layout.activity_tuan_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_plan_mgr);
        toolbar.setOnMenuItemClickListener(this::onMenuClick);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.setTitle(planName);

        // One controller follows both the refresh state and the list scroll to drive the toolbar.
        ScrollToolbarController scrollController = new ScrollToolbarController(this, getWindow(), toolbar);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshStateChangeListener(scrollController);
        //list
        spacingDecoration = new TuanSpacingItemDecoration(this);
        sectionDecoration = new TuanSectionDecoration(this);
        detailList = findViewById(R.id.tuan_detail_list);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.addOnScrollListener(scrollController);
        adapter = new DetailAdapter();
        // Each number here must match the type passed to adapter.addItem in populateDetail; type 9
        // serves both section headers, once with the plan name and once with the plan code.
        adapter.register(1, InvestedProfitHolder.create());
        adapter.register(3, MonthAverageRateViewHolder.createRenderer());
        adapter.register(4, HoldingInfoViewHolder.createRenderer());
        adapter.register(2, TuanInterestViewHolder.createRenderer());
        adapter.register(5, TransferInfoHolder.create());
        adapter.register(6, ChangePlanViewHolder.createRenderer());
        adapter.register(7, ReinvestHolder.create());
        adapter.register(8, ActionButtonsHolder.create());
        adapter.register(9, SectionHolder.create());
        adapter.register(10, TransferPackageHolder.create());
        detailList.setAdapter(adapter);
        //Add Plan Detail display log.
        AnalyticsTracker.logDisplay("B1284",
                                    "P1037");
    }

    private boolean onMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.investRecord) {
            AnalyticsTracker.logProductClick("B1122",
                                        "P1037", planId);
            Intent intent = new Intent(this, TuanInvestRecordsActivity.class);
            intent.putExtra("planId", planId);
            intent.putExtra("planName", planName);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public Object getSystemService(String name) {
        // ActionButtonsHolder looks up this name from its item view's context to reach
        // setSectionState and showNotice; any other name falls through to the platform lookup.
        if ("tuan_detail_service".equals(name)) {
            return this;
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The reload uses the planId read in onCreate; the new intent's extras are not read.
        reloadDetail();
    }

    /**
     * 重新加载详情
     */
    private void reloadDetail() {
        // A normal reload followed by a "refresh_action" event; called after a new intent, a
        // successful cancel and an OK reinvest result.
        presenter.loadDetail(planId, false);
        // 刷新tuan列表
        EventBus.post(new Intent("refresh_action"));
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new TuanDetailPresenter(this)};
    }

    @Override
    public final void onRefresh(boolean viaReleasing) {
        // A refresh that did not come from releasing the pull does nothing.
        if (viaReleasing) {
            presenter.loadDetail(planId, true);
        }
    }

    @Override
    public final void onDetailLoaded(TuanTransferDetail detail) {
        // Stopped for every load, whether it was started by onCreate, a reload or a pull.
        refreshLayout.stopRefreshing();
        detail.title = planName;
        noteId = detail.startTime;
        // 是否已成立
        finished = detail.finished;
        // 预计收益
        computedYield = detail.computeYield();
        // 转入信息
        TransferStatus status = detail.holding;
        if (status != null) {
            // Without a holding the previous id is kept, so a later cancel uses the last id seen.
            transferStatusId = status.id;
        }
        //余额 > 0即含有-已持有
        boolean hasBalance = DoubleMath.isGreaterThan(detail.remainingAmount, 0);
        List<TransferPackageEntity> packages = detail.packages;
        boolean hasPackage = CollectionUtils.isNotEmpty(packages);
        //只有含有余额并且有转让包的情况下才显示分区标题栏
        boolean displaySection = hasBalance && hasPackage;
        // Both decorations are removed before one is added, so repeated loads never stack
        // duplicates.
        detailList.removeItemDecoration(spacingDecoration);
        detailList.removeItemDecoration(sectionDecoration);
        if (hasPackage) {
            detailList.addItemDecoration(sectionDecoration);
        } else {
            detailList.addItemDecoration(spacingDecoration);
        }
        // Example: remainingAmount 0 and two packages give hasBalance false and hasPackage true.
        // The section decoration is used, no plan-name header appears, and the rows are the profit
        // row, the optional rate row, the plan-code header and two package rows.
        adapter.batchUpdate(() -> populateDetail(detail, hasPackage, displaySection, hasBalance, packages));
    }

    /**
     * Rows appear in the order they are added here; hasPackage is also handed to the type 1 profit
     * row.
     */
    private void populateDetail(TuanTransferDetail detail, boolean hasPackage,
            boolean displaySection, boolean hasBalance, List<TransferPackageEntity> packages) {
        adapter.addItem(1, detail, hasPackage);
        if (detail.autoRenew) { //显示月平均折现率
            MonthAverageRateEntity monthAverageRate = detail.monthAverageRate;
            long endTime = detail.endTime;
            if (monthAverageRate != null) {
                // Needs both autoRenew and a rate entity; the end time is passed along with the
                // rate.
                adapter.addItem(3, monthAverageRate.getRate(), endTime);
            }
        }
        if (displaySection) {
            adapter.addItem(9, detail.planName);
        }
        if (hasBalance) {
            adapter.addItem(4, detail);
            TransferItemList detailInfo = detail.detailInfo;
            // The interest row needs more than two items; with exactly two it is left out.
            if (detailInfo != null && CollectionUtils.size(detailInfo.items) > 2) {
                adapter.addItem(2, detailInfo);
            }
            TuanTransferDetail.TransferSummary summary = detail.summary;
            // These match the conditions under which ActionButtonsHolder opens the cancel dialog
            // that reads cashInfo, so this row is present whenever that dialog can open.
            boolean displayCashInfo = (summary == null || !summary.inUse) && (detail.holding != null && detail.holding.isNotHolding() && detail.finished);
            if (displayCashInfo) {
                adapter.addItem(5, detail.cashInfo);
            }
            if (summary != null && summary.inUse) {
                adapter.addItem(6, detail.summary);
            }
            if ("REINVEST".equals(detail.tip)) {
                adapter.addItem(7, detail);
            }
            // The action row is left out only for a supervision-limited user viewing a locked
            // detail.
            if (!AccountUtils.isSupervisionLimitedUser() || !detail.locked) {
                //满足两个条件: 未被使用,或者转让中
                boolean isEmpty = detail.summary == null || !detail.summary.inUse;
                // A summary marked in use makes both flags false, so that plan gets no action row;
                // a summary that is paid but not in use still gives isEmpty true, and the row is
                // added.
                boolean transferring = detail.transferring && !(detail.summary != null && (detail.summary.paid || detail.summary.inUse));
                if (isEmpty || transferring) {
                    adapter.addItem(8, detail);
                }
            }
        }//end of hasBalance
        if (hasPackage) {
            // The second header uses the plan code, and each package row also gets the detail's
            // end date and plan status.
            adapter.addItem(9, detail.planCode);
            for (TransferPackageEntity p : packages) {
                adapter.addItem(10, p, detail.endDate, detail.planStatus);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DEPOSIT_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra defaults to 1, so only a returned status of 9 continues the
                // chain.
                final int status = data.getIntExtra("extraStatus", 1);
                // 只有在status为9时才能做下一步
                switch (status) {
                    case 9:
                        switch (pendingAction) {
                            case 1: // 转让
                            case 3: // 修改转让
                                // Transfer and change plan both need the trade key dialog next,
                                // while a cancel goes straight to the cancel presenter with the
                                // stored holding id and fee flag.
                                startActivityForResult(new Intent(this, TradeKeyFreeDialogActivity.class), TRADE_KEY_REQUEST_CODE);
                                break;
                            case 2: // 撤回转让
                                cancelPresenter.cancelMappedPlan(transferStatusId, planId, withFee);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == TRADE_KEY_REQUEST_CODE) {
            // Any result other than OK stops here; pendingAction keeps its value until the next
            // setSectionState.
            if (resultCode != RESULT_OK) {
                return;
            }
            switch (pendingAction) {
                // Opens the transfer screen with noteId and finished taken from the most recent
                // load.
                case 1:
                    // 转让开启
                    startActivity(DebtSellActivity.newIntent(this, planId, noteId, finished));
                    break;
                case 3:
                    // Example: a computedYield of 0 from the last load shows the unavailable
                    // dialog instead of opening TransferListActivity.
                    if (DoubleMath.isGreaterThan(computedYield, 0)) {
                        Intent intent = new Intent(this, TransferListActivity.class);
                        intent.putExtra("extra_plan_id", planId);
                        intent.putExtra("extra_note_id", noteId);
                        intent.putExtra("extra_plan_name", planName);
                        startActivity(intent);
                    } else {
                        // 收益为零不能转让
                        new AlertDialog2.Builder(this)
                                .setMessage(R.string.tuan_change_plan_dialog_unavailable)
                                .setPositiveButton(R.string.i_know, null)
                                .create();
                    }
                    break;
            }
        } else if (requestCode == REINVEST_REQUEST_CODE && resultCode == RESULT_OK) {
            reloadDetail();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void setSectionState(int state) {
        pendingAction = state;
        // The same deposit check starts all three actions; the action runs only if its result
        // returns status 9.
        DepositStatusActivity.startForResult(this, DEPOSIT_REQUEST_CODE, true);
    }

    @Override
    public final void showNotice(String content, String subContent, boolean needFee) {
        // Stored before the dialog is built, so that a confirm, which calls setSectionState(2),
        // cancels with this fee flag.
        withFee = needFee;
        // The message is content in one color, a blank line, then subContent in another color,
        // both at the same size; colors are read from SkinCompatResources each time the dialog is
        // built.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendSpan(builder,
                   content,
                   new ForegroundColorSpan(skin.support.content.res.SkinCompatResources.getColor(
                           this,
                           R.color.dr4_0_c5)),
                   new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dr4_0_s4)));
        builder.append("\n\n");
        appendSpan(builder,
                   subContent,
                   new ForegroundColorSpan(skin.support.content.res.SkinCompatResources.getColor(
                           this,
                           R.color.dr4_0_c4)),
                   new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dr4_0_s4)));
        // Declining only logs a click; confirming starts action 2 through the same deposit check
        // as the other actions.
        new AlertDialog2.Builder(this)
                .setTitle(R.string.tuan_part_transfer_cancel_title)
                .setMessage(builder)
                .setNegativeButton(
                        R.string.tuan_part_transfer_cancel_btn_cancel,
                        (dialog, which) -> AnalyticsTracker.logProductClick("B1138",
                                                                    "P1042",
                                                                    planId))
                .setPositiveButton(
                        R.string.tuan_part_transfer_cancel_btn_confirm,
                        (dialog, which) -> setSectionState(2))
                .create();
        //Add Can Cancel Dialog Display Log.
        AnalyticsTracker.logProductDisplay("B1300",
                                    "P1042",
                                    planId,
                                    -1,
                                    "P1043");
    }

    @Override
    public final void updateReinvest(boolean reinvest, boolean autoTransfer, long packageId,
            long autoPlanId) {
        Intent intent = TuanDetailAutoReinvestActivity
                .newIntent(this, reinvest, autoTransfer, packageId, autoPlanId);
        // An OK result from this screen reloads the detail in onActivityResult.
        startActivityForResult(intent, REINVEST_REQUEST_CODE);
    }

    @Override
    public final void onCancelResult(boolean success, boolean hasRemains) {
        // Called by MappedPlanCancelPresenter after cancelMappedPlan; a failure only shows a toast
        // and keeps the current rows.
        if (success) {
            if (hasRemains) {
                // When something remains, a custom dialog offers a jump to the lending products;
                // otherwise a plain toast confirms.
                final Dialog dialog = new AlertDialog2.Builder(this)
                        .setCustomLayout(R.layout.view_tuan_detail_cancel_success_to_lend)
                        .setPositiveButton(
                                R.string.tuan_part_transfer_cancel_success_btn_to_lend,
                                (dialog1, which) -> onToLendClick(dialog1, which))
                        .create();
                // The custom layout's close button dismisses the dialog.
                dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
            } else {
                ToastHelper.showToast(this, R.string.transfer_success);
            }
            //转让撤回成功刷新界面
            reloadDetail();
        } else {
            ToastHelper.showInfoToast(this, R.string.transfer_failed);
        }
    }

    //合并设置span
    private static void appendSpan(SpannableStringBuilder builder, CharSequence text,
            Object... spans) {
        // Example: with "ab" already in the builder and text "cde", the spans cover 2 to 5;
        // INCLUSIVE_EXCLUSIVE means text inserted later at 2 joins the spans, and text inserted at
        // 5 does not.
        final int index = builder.length();
        builder.append(text);
        final int endIndex = builder.length();
        for (Object span : spans) {
            builder.setSpan(span, index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void onToLendClick(DialogInterface dialog, int which) {
        // Hands the products route to RouteNavigator with no extra data.
        RouteNavigator.navigate(this, "dr-lender://root/products?type=TTZ", null);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Loading more is always refused, so only pull-to-refresh applies.
        return false;
    }

    /**
     * Skin changes are ignored here.
     */
    @Override
    public final void updateSkin(skin.support.observe.SkinObservable skinItem, Object value) {
        //do nothing
    }
}
