/*
 * Shows a paged history of plan summaries in a pull-to-refresh list. The activity owns the views
 * and passes pull gestures to LLYHistoryPresenter, which fetches pages and calls back through
 * LLYHistoryView with the accumulated list and whether more remain. The presenter's view field
 * must be set before any load starts and is cleared on destroy, so late results update only
 * presenter state and never reach a destroyed activity.
 */
package com.solmero.lender.ui.presentation.llymanager.history;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.MultiTypeAdapter;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class LLYHistoryActivity extends MVPActivity implements LLYHistoryView, LenderRefreshLayout.PullListener {
    private LLYHistoryPresenter presenter;
    private MultiTypeAdapter adapter;
    private LoadMoreFooterView footerView;
    private LenderRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lly_history);
        refreshLayout = (LenderRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        footerView = (LoadMoreFooterView) findViewById(R.id.refresh_footer);

        RecyclerView historyList = (RecyclerView) findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.addItemDecoration(new HistoryDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_10dp)));

        adapter = new MultiTypeAdapter();
        // Rows use view type 1, the same type that HistoryDividerDecoration spaces and that
        // appendPlans adds.
        adapter.register(1, PlanSummaryViewHolder.renderer());
        historyList.setAdapter(adapter);
        presenter = getPresenter(LLYHistoryPresenter.class);
        // This is set before either branch below because onPageLoaded pushes data to the view only
        // when this field is non-null.
        presenter.view = this;
        LLYHistoryModel model = (LLYHistoryModel) getIntent().getParcelableExtra("extra_history_summary");
        // A summary passed in the intent is shown as page 0 without a network request; otherwise
        // the first page is fetched.
        if (model == null) {
            presenter.loadFirstPage(false);
        } else {
            presenter.onPageLoaded(model, 0);
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new LLYHistoryPresenter()};
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return false;
    }

    @Override
    public final void onRefresh(boolean isPullDown) {
        // While a request is in flight, a second gesture starts nothing, and the pull indicator is
        // closed through the layout's message queue so it does not keep spinning.
        if (presenter.loading.get()) {
            refreshLayout.post(this::finishRefresh);
        } else {
            // Pull-down reloads page 0, which clears the presenter's list; pull-up asks for the
            // page after the last one applied.
            if (isPullDown) {
                presenter.loadFirstPage(true);
            } else {
                presenter.loadNextPage();
            }
        }
    }

    private void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    public final void showPlans(List<LLYHistoryModel.HistoryPlanSummaryModel> summaries, boolean hasMore) {
        footerView.setHasMore(hasMore);
        // Items are added inside the adapter's batchUpdate callback, and each summary becomes one
        // type-1 item.
        adapter.batchUpdate(() -> this.appendPlans(summaries));
    }

    private void appendPlans(List<LLYHistoryModel.HistoryPlanSummaryModel> summaries) {
        for (LLYHistoryModel.HistoryPlanSummaryModel summary : summaries) {
            adapter.addItem(1, new Object[]{summary});
        }
    }

    @Override
    public final void onLoadFinished() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        presenter.view = null;
        super.onDestroy();
    }
}
