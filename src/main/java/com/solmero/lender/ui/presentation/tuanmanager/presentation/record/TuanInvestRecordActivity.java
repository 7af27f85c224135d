/*
 * Shows a paged list of investment records, optionally limited to one plan whose id and name come
 * from the intent extras. onPasswordChanged wires the views and the empty adapter, then triggers
 * the first load through loadData(false). A pull-down refresh fetches page 0 through
 * fetchFirstPage. A pull-up calls loadData(true), which fetches the page implied by how many
 * records the adapter already holds. Both success paths add the records, switch between the list
 * and the empty view, and set the footer's more-to-load state from the server's total count.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.ui.presentation.order.plan.PMBaseActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter.RecordAdapter;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 投资记录.
 */
public class TuanInvestRecordActivity extends PMBaseActivity implements LenderRefreshLayout.PullListener {
    @Res
    LenderRefreshLayout refreshLayout;

    @Res
    RecyclerView recyclerView;

    @Res
    TextView txtTips;

    @Res
    EmptyView emptyView;

    @Res
    LoadMoreFooterView footerView;

    RecordAdapter adapter;

    /**
     * -1 means the intent carried no planId, and fetches then pass null instead of an id.
     */
    private long planId = -1;

    private String planName;

    /**
     * Sets up the screen: the refresh listener, the extras, the title, the adapter and the list.
     * It then starts the first load with runDefault, while later loads run silently.
     */
    @Override
    public final void onPasswordChanged() {

        refreshLayout.setOnRefreshListener(this);

        planId = getIntent().getLongExtra("planId", -1);
        planName = getIntent().getStringExtra("planName");
        if (StringUtils.isNotEmpty(planName)) {
            // The title is changed only when a plan name was supplied.
            setTitle(getString(R.string.tuan_record_history_suffix, planName));
        }

        adapter = new RecordAdapter(new ArrayList<>(),
                planName, R.layout.layout_invest_record_item_40);

        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        loadData(false);

        GrowingIoUtils.trackView(getWindow().getDecorView());
    }

    private void updateFooter(int totalRecords) {
        // The footer shows more only while fewer records are held than the total; for example, 20
        // held of 45 means more, and 45 of 45 means none.
        footerView.setHasMore(adapter.getDataSize() < totalRecords);
    }

    private TuanInvestRecordEntity fetchFirstPage() {
        if (planId == -1) {
            return getRepositoryManager().getPaymentRepository().loadInvestRecords(null, null, 0);
        }
        return getRepositoryManager().getPaymentRepository().loadInvestRecords(planId, null, 0);
    }

    private void onFirstPageLoaded(TuanInvestRecordEntity entity) {
        refreshLayout.finishRefresh();

        if (CollectionUtils.isNotEmpty(entity.getList())) {
            // First-page results are added with flag true, while next-page results are added with
            // false in onNextPageLoaded.
            adapter.addData(entity.getList(), true);
            adapter.changeNotifier.notifyChanged();

            setContentVisible(true);
        } else {
            setContentVisible(false);
        }

        // The long total is narrowed to int before it is compared with the adapter size.
        updateFooter((int) entity.getTotalRecords());
    }

    /**
     * On error the empty view is shown only when no records are loaded.
     */
    private boolean onFirstPageError(Throwable throwable) {
        refreshLayout.finishRefresh();
        // On error, records that were already loaded stay visible.
        setContentVisible(adapter.getDataSize() > 0);

        return false;
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            txtTips.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            txtTips.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadData(final boolean showCancelBtn) {
        // With showCancelBtn true the task runs silently, as on pull-up; false uses runDefault, as
        // on the first load.
        TaskBuilder<TuanInvestRecordEntity> binder = getUiBinder().createWith(this::fetchNextPage);
        binder
                .onSuccess(this::onNextPageLoaded)
                .onError(this::onNextPageError);
        if (showCancelBtn) {
            binder.runSilently();
        } else {
            binder.runDefault();
        }
    }

    private TuanInvestRecordEntity fetchNextPage() {
        // The page index assumes 20 records per page: 0 held gives page 0, and 40 held gives page
        // 2.
        int page = adapter.getDataSize() / 20;
        if (planId == -1) {
            return getRepositoryManager().getPaymentRepository().loadInvestRecords(null, null, page);
        }
        return getRepositoryManager().getPaymentRepository().loadInvestRecords(planId, null, page);
    }

    private void onNextPageLoaded(TuanInvestRecordEntity entity) {
        refreshLayout.finishRefresh();

        if (CollectionUtils.isNotEmpty(entity.getList())) {
            adapter.addData(entity.getList(), false);
            adapter.changeNotifier.notifyChanged();

            setContentVisible(true);
        } else {
            setContentVisible(false);
        }

        // Like the first-page path, the footer is updated whether or not the page was empty.
        updateFooter((int) entity.getTotalRecords());
    }

    private boolean onNextPageError(Throwable throwable) {
        refreshLayout.finishRefresh();
        setContentVisible(adapter.getDataSize() > 0);

        return false;
    }

    @Override
    public final void onRefresh(boolean refresh) {
        // A pull-down always reloads page 0 silently; any other pull goes to the next page through
        // loadData(true).
        if (refresh) {
            getUiBinder().createWith(this::fetchFirstPage)
                    .onSuccess(this::onFirstPageLoaded)
                    .onError(this::onFirstPageError)
                    .runSilently();
        } else {
            loadData(true);
        }
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback lastState) {
        // Load-more is always refused here, so paging runs only through onRefresh.
        return false;
    }

    @Override
    public final int isFinishingNow() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_invest_record_40;
    }
}
