/*
 * Shows a paged list of projects for one debt-sell plan and lets the user start the transfer. The
 * plan id and total sell amount arrive in the intent built by newIntent. SellProjectPresenter
 * loads pages using them plus pageIndex, and each result comes back through onProjectsLoaded,
 * which replaces the list for page 0 and appends later pages. The adapter's callback enables or
 * disables the transfer button. Pressing the button runs a deposit-status check and then a
 * trade-key dialog, and when both succeed an event is posted and the screen closes.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class DebtSellProjectListActivity extends MVPActivity implements View.OnClickListener,
        ProjectListCallback, LenderRefreshLayout.PullListener {
    /**
     * Both request codes are taken once when the class loads, so onActivityResult can tell the
     * deposit-status result from the trade-key result.
     */
    private static final int depositRequestCode = UniqueIds.nextId();
    private static final int tradeKeyRequestCode = UniqueIds.nextId();
    LenderRefreshLayout refreshLayout;
    LoadMoreFooterView footerView;
    RecyclerView recyclerView;

    Button transferButton;

    private DebtSellProjectAdapter adapter;
    private long planId;
    //债转计划总价
    private double sellAmount;
    //分页查询页码
    private int pageIndex;

    /**
     * The extra keys must match the ones read in onCreate, where a missing extra falls back to 0
     * and 0.0.
     */
    public static Intent newIntent(Context context, long planId, double sellAmount) {
        Intent intent = new Intent(context, DebtSellProjectListActivity.class);
        intent.putExtra("extra_planid_key", planId);
        intent.putExtra("extra_sellamount_key", sellAmount);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debtsell_projectlist);
        refreshLayout = (LenderRefreshLayout) findViewById(R.id.refreshLayout);
        footerView = (LoadMoreFooterView) findViewById(R.id.footer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        transferButton = (Button) findViewById(R.id.btnTransfer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter reports whether the current selection can be transferred, and that flag
        // drives the button's enabled state.
        adapter = new DebtSellProjectAdapter(this::setTransferEnabled);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        transferButton.setOnClickListener(this);
        Intent intent = getIntent();
        planId = intent.getLongExtra("extra_planid_key", 0);
        sellAmount = intent.getDoubleExtra("extra_sellamount_key", 0.0);
        // The first load runs while pageIndex still holds its default of 0, so its result replaces
        // the list.
        loadProjects(true);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new SellProjectPresenter(this)
        };
    }

    private void setTransferEnabled(boolean isCanTransfer) {
        transferButton.setEnabled(isCanTransfer);
    }

    /**
     * Forwards the paging state to the presenter, and the loaded page returns through
     * onProjectsLoaded.
     */
    private void loadProjects(boolean isRefresh) {
        getPresenter(SellProjectPresenter.class).loadProjects(isRefresh, planId, sellAmount, pageIndex);
    }

    @Override
    public final void onProjectsLoaded(DebtSellProjectListEntity data) {
        // The refresh indicator is stopped even when data is null, so a failed load does not leave
        // it running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (data != null) {
            int totalRecords = data.getTotalRecords();
            // Page 0 replaces the whole list, but an empty first page leaves the adapter's
            // previous contents in place.
            if (pageIndex == 0) {
                if (CollectionUtils.isNotEmpty(data.getUserRedeemLoans())) {
                    //列表顶部插入一个空条目
                    data.getUserRedeemLoans().add(0, new DebtSellProjectListEntity.UserRedeemLoans());
                    // The blank entry shifts every loan down one position and also counts toward
                    // getItemCount below.
                    adapter.loans = data.getUserRedeemLoans();
                    adapter.notifyDataSetChanged();
                }
            } else {
                ArrayList<DebtSellProjectListEntity.UserRedeemLoans> loans = data.getUserRedeemLoans();
                if (!CollectionUtils.isEmpty(loans)) {
                    // A later page can arrive before any list exists, for example when page 0 came
                    // back empty, so the list is created before appending.
                    if (adapter.loans == null) {
                        adapter.loans = new ArrayList<>();
                    }
                    adapter.loans.addAll(loans);
                    adapter.notifyDataSetChanged();
                }
            }
            // More pages are offered while totalRecords exceeds the adapter's item count, and on
            // page 0 that count includes the inserted blank entry.
            footerView.setHasMore(totalRecords > adapter.getItemCount());
        }
    }

    @Override
    public final void onRefresh(boolean isRefresh) {
        // Pull-to-refresh restarts at page 0, while any other pull moves to the next page before
        // loading.
        if (isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        loadProjects(false);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        // Returns false for every callback.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == transferButton) {
            // The transfer starts with a deposit-status check, whose answer comes back in
            // onActivityResult.
            DepositStatusActivity.startForResult(this, depositRequestCode, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == depositRequestCode && data != null) {
            // Only an OK result whose "extraStatus" is 9 opens the trade-key dialog, and a missing
            // extra reads as 1 and does nothing.
            if (resultCode == RESULT_OK
                    && data.getIntExtra("extraStatus", 1) == 9) {
                startActivityForResult(new Intent(this, TradeKeyFreeDialogActivity.class),
                        tradeKeyRequestCode);
            }
        } else if (requestCode == tradeKeyRequestCode && resultCode == RESULT_OK) {
            // After the trade key is entered, other screens are notified through EventBus and this
            // list closes.
            EventBus.post(new Intent("action.tradekey.input.success"));
            finish();
        }
    }
}
