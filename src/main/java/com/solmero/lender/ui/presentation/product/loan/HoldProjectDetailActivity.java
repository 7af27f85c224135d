/*
 * Shows a holdings summary and a paged list of held loans for one plan. onCreate reads the ids
 * that createIntent stored, sets up the list with LoanListAdapter, and asks HoldProjectPresenter
 * for the detail. The presenter answers through onSummaryLoaded and onLoanLoaded. onRefresh either
 * restarts at page 0 or requests the next page, and pageIndex tells onLoanLoaded whether to reset
 * the adapter's lists. newLoansCount from the summary is copied into the adapter only when page 0
 * is applied, so its value at that moment decides whether grouping tag rows appear.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansEntity.UserHoldLoanItem;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;

public class HoldProjectDetailActivity extends AppActivity implements LoanDetailView, LenderRefreshLayout.PullListener {
    /**
     * Extra keys written by createIntent and read back in onCreate; both sides must use these
     * constants.
     */
    private static String EXTRA_PLAN_ID = "planId";

    private static String EXTRA_IS_TRANSFER_PACKAGE = "IS_TRANSFER_PACKAGE";

    private static String EXTRA_STRATEGY_ID = "STRATEGY_ID";

    private static String EXTRA_NOTE_ID = "NOTE_ID";
    
    /**
     * 标的大类id
     */
    private long planId;

    /**
     * 策略id
     */
    private long strategyId;

    /**
     * 策略聚合id
     */
    private long noteId;

    /**
     * 是否是天天投包界面
     */
    private boolean isTransferPackage;

    @Res(R.id.emptyView)
    private EmptyView emptyView;

    @Res(R.id.refreshLayout)
    LenderRefreshLayout refreshLayout;

    @Res(R.id.footerView)
    LoadMoreFooterView footerView;

    @Res(R.id.txtDateCutoff)
    private TextView txtDateCutoff;

    @Res(R.id.txtAllInvestNum)
    private TextView txtAllInvestNum;

    @Res(R.id.txtAvaSurplusBorrowLimit)
    private TextView txtAvaSurplusBorrowLimit;

    @Res(R.id.txtMaxSurplusBorrowLimit)
    private TextView txtMaxSurplusBorrowLimit;

    @Res(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 当前加载的页码
     */
    private int pageIndex;

    /**
     * 最新投资的数量
     */
    private int newLoansCount;

    /**
     * 加载界面信息的presenter.
     */
    private HoldProjectPresenter presenter;

    /**
     * 数据适配器.
     */
    private LoanListAdapter adapter;

    /**
     * 创建标的详情界面的Intent
     *
     * @param context context
     * @param planId  标的大类id
     * @return intent
     */
    public static Intent createIntent(Context context, long planId) {
        // Plan-only entry: the strategy and note ids become 0 and the transfer-package flag
        // becomes false.
        return createIntent(context, planId, 0, 0, false);
    }

    /**
     * 创建标的详情界面的Intent
     *
     * @param context context
     * @param planId       标的大类id
     * @param strategyId   策略id
     * @param noteId       策略聚合id
     * @param istransferPackage 是否是天天投包界面
     * @return intent
     */
    public static Intent createIntent(Context context, long planId, long strategyId, long noteId, boolean istransferPackage) {
        Intent intent = new Intent(context, HoldProjectDetailActivity.class);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        intent.putExtra(EXTRA_IS_TRANSFER_PACKAGE, istransferPackage);
        intent.putExtra(EXTRA_STRATEGY_ID, strategyId);
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0 or false, so the planId < 0 check below only closes the
        // screen when a negative id was passed.
        planId = getIntent().getLongExtra(EXTRA_PLAN_ID, 0);
        isTransferPackage = getIntent().getBooleanExtra(EXTRA_IS_TRANSFER_PACKAGE, false);
        strategyId = getIntent().getLongExtra(EXTRA_STRATEGY_ID, 0);
        noteId = getIntent().getLongExtra(EXTRA_NOTE_ID, 0);
        // Returning before setContentView means no view or presenter is set up for a rejected id.
        if (planId < 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_holdproject_detail);
        setTitle(R.string.hold_project_detail_title);
        refreshLayout.setOnRefreshListener(this);

        // The adapter owns the items, pendingItems and historyItems lists that onLoanLoaded
        // rebuilds.
        adapter = new LoanListAdapter(planId);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //让recycview自动计算高度
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The activity is the presenter's view, so results come back through onSummaryLoaded and
        // onLoanLoaded.
        presenter = new HoldProjectPresenter(getUiBinder(), getAppComponent(), this, isTransferPackage);
        // The first load uses the same call as a pull-down refresh.
        presenter.loadDetail(planId, strategyId, noteId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Answers false for every callback passed in.
     */
    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return false;
    }

    @Override
    public final void onRefresh(boolean refreshFlag) {
        // true restarts at page 0 and reloads the whole detail, while false requests only the next
        // page of loans.
        if (refreshFlag) {
            pageIndex = 0;
            if (null != presenter) {
                presenter.loadDetail(planId, strategyId, noteId);
            }
        } else {
            // pageIndex is advanced before the request, so the first load-more asks for page 1.
            pageIndex++;
            if (null != presenter) {
                presenter.activity = this;
                presenter.loadLoans(planId, strategyId, noteId, pageIndex);
            }
        }
    }

    @Override
    public final void onSummaryLoaded(LoansSummaryEntity summaryEntity) {
        // A null summary leaves the labels and newLoansCount unchanged.
        if (summaryEntity != null) {
            txtDateCutoff.setText(getString(R.string.hold_project_detail_date_cutoff,
                    NumberFormatFactory.create(Long.valueOf(summaryEntity.getDataTime())).formatDate()));
            txtAllInvestNum.setText(getString(R.string.hold_project_detail_total_loannum, String.valueOf(summaryEntity
                    .getLoansTotalCount())));
            // The number is followed by the period label, and an unrecognised period adds "". For
            // example, 3 with "MONTHLY" shows 3 plus the monthly label.
            txtAvaSurplusBorrowLimit.setText(summaryEntity.getAverageRemainingMaturity()
                    + getPeriodLabel(summaryEntity.getAverageRemainingMaturityType()));
            txtMaxSurplusBorrowLimit.setText(getString(R.string.hold_project_detail_maxsurplus_borrowlimit, summaryEntity
                    .getLongestRemainingMaturity() + getPeriodLabel(summaryEntity.getLongestRemainingMaturityType())));

            // Kept here and applied to the adapter on the next page-0 result.
            newLoansCount = summaryEntity.getNewLoansTotalCount();
        }
    }

    @Override
    public final void onLoanLoaded(LoansEntity loansEntity) {
        // The refresh indicator stops even when the result is null.
        refreshLayout.finishRefresh();
        if (loansEntity != null) {
            ArrayList<UserHoldLoanItem> loanItems = loansEntity.getUserHoldLoanItems();

            // Page 0 empties all three lists and takes the current newLoansCount, so a refresh
            // never mixes old and new rows.
            if (pageIndex == 0) {
                adapter.newLoanCount = newLoansCount;
                adapter.pendingItems.clear();
                adapter.historyItems.clear();
                adapter.items.clear();
            }
            // Later pages with no items skip the rebuild. Page 0 always runs it, so an empty first
            // page still notifies the cleared list.
            if (pageIndex == 0 || !CollectionUtils.isEmpty(loanItems)) {
                //将本页数据分成 pendingItems 以及historyItems 列表
                if (CollectionUtils.isNotEmpty(loanItems)) {
                    // pending and history lists keep earlier pages' items, and items is rebuilt
                    // from both. Today's items from page 2 therefore appear above history items
                    // from page 1.
                    for (UserHoldLoanItem item : loanItems) {
                        if (item.isTodayData()) {
                            adapter.pendingItems.add(item);
                        } else {
                            adapter.historyItems.add(item);
                        }
                    }
                    //合并pendingItems 以及historyItems到items中
                    adapter.items.clear();
                    adapter.items.addAll(adapter.pendingItems);
                    adapter.items.addAll(adapter.historyItems);
                }

                //有最新投资的数据时，在今日数据和历史数据前插入分组标记
                if (adapter.newLoanCount > 0) {
                    if (CollectionUtils.isNotEmpty(adapter.pendingItems)) {
                        if (CollectionUtils.isNotEmpty(adapter.items)) {
                            // One tag row goes to index 0, ahead of today's items, unless the
                            // first row is already a tag.
                            if (!adapter.items.get(0).isTag()) {
                                UserHoldLoanItem tag = new UserHoldLoanItem();
                                tag.setTag(true);
                                adapter.items.add(0, tag);
                            }

                            if (CollectionUtils.isNotEmpty(adapter.historyItems)) {
                                // With the leading tag in place, history starts at
                                // pendingItems.size() + 1. For example, with 3 pending and 2
                                // history items, the list is tag,p,p,p,h,h, a second tag goes in
                                // at index 4, and the result is tag,p,p,p,tag,h,h. The insert is
                                // skipped when a tag already sits at that index.
                                int avaistarts = adapter.pendingItems.size() + 1;
                                if (adapter.getItemCount() >= avaistarts) {
                                    if (avaistarts != adapter.getItemCount() && adapter.items.get(avaistarts).isTag()) {
                                        //do nothing
                                    } else {
                                        UserHoldLoanItem tag = new UserHoldLoanItem();
                                        tag.setTag(true);
                                        adapter.items.add(avaistarts, tag);
                                    }
                                }
                            }
                        }
                    }
                }

                //通知列表数据已变化
                adapter.notifyDataSetChanged();
            }

            // The empty view replaces the refresh layout whenever the adapter has no rows.
            if (adapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // The footer offers more only while the server's total record count differs from the
            // adapter's item count.
            footerView.setHasMore(loansEntity.getTotalRecords() == adapter.getItemCount() ? false : true);
        }
    }

    /**
     * Maps MONTHLY, WEEKLY and DAILY to their labels; null or any other code gives "".
     */
    private String getPeriodLabel(String period) {
        String monthlyExpection = "MONTHLY";
        if (monthlyExpection.equals(period)) {
            return getString(R.string.hold_project_detail_monthly);
        } else if ("WEEKLY".equals(period)) {
            return getString(R.string.hold_project_detail_weekly);
        }else if ("DAILY".equals(period)) {
            return getString(R.string.hold_project_detail_daily);
        }
        return "";
    }
}
