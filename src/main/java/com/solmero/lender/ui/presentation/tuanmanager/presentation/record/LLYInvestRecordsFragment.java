/*
 * One tab of records: a RecyclerView inside a pull layout, plus an empty view and a load-more
 * footer, fed by an LLYInvestRecordsPresenter through the InvestRecordsView calls. The plan id and
 * record type live only in the fragment arguments set by newInstance, and the presenter reads them
 * back on every fetch. The first load starts in onActivityCreated, and pull events choose which
 * page to request. Each reply either replaces or appends the adapter data and then switches
 * between the list and the empty view.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter.TuanInvestRecordAdapter;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class LLYInvestRecordsFragment extends MVPFragment implements InvestRecordsView,LenderRefreshLayout.PullListener {

    /**
     * planId is omitted when null, so containsKey later tells the no-plan case apart from a real
     * id. Fragment.instantiate stores the bundle as the fragment's arguments, and those survive
     * recreation.
     */
    public static LLYInvestRecordsFragment newInstance(Context context, Long planId, String recordsType) {
        Bundle args = new Bundle();
        if (planId != null) {
            args.putLong("planId", planId);
        }
        args.putString("recordsType", recordsType);
        return (LLYInvestRecordsFragment) Fragment.instantiate(
                context,
                LLYInvestRecordsFragment.class.getName(),
                args);
    }

    private RecyclerView recordList;
    private LenderRefreshLayout refreshLayout;
    private LoadMoreFooterView footerView;
    private EmptyView emptyView;

    private TuanInvestRecordAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whether a plan id was given is fixed at creation and passed to the adapter as a flag.
        adapter = new TuanInvestRecordAdapter(getContext(), getArguments().containsKey("planId"));
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new LLYInvestRecordsPresenter(getBinder(), this)
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuan_invest_records, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        recordList = (RecyclerView) v.findViewById(R.id.list);
        refreshLayout = (LenderRefreshLayout) v.findViewById(R.id.pull);
        footerView = (LoadMoreFooterView) v.findViewById(R.id.footer);
        emptyView = (EmptyView) v.findViewById(R.id.empty);
        // Sets the image the empty view shows when the list has no rows.
        emptyView.setImage(R.drawable.ic_no_transaction);
        refreshLayout.setOnRefreshListener(this);
        recordList.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is skipped when the adapter already holds rows, as when the view is
        // rebuilt but this fragment and its adapter survive. A new presenter starts at page 0, so
        // load(false) fetches the first page.
        if (adapter.getData().size() == 0) {
            getPresenter(LLYInvestRecordsPresenter.class).load(false);
        }
    }

    @Override
    public final void onRefresh(boolean disableChangePlanButton) {
        LLYInvestRecordsPresenter presenter = getPresenter(LLYInvestRecordsPresenter.class);
        // true restarts at page 0, and that reply replaces the list. false asks for the next page,
        // for example page 2 after pages 0 and 1, and that reply is appended.
        if (disableChangePlanButton) {
            presenter.setPage(0);
        } else {
            presenter.setPage(presenter.page + 1);
        }
    }

    @Override
    public boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        return false;
    }

    @Override
    public final Long getPlanId() {
        Bundle args = getArguments();
        // Returns null when no plan id was stored, matching the null the activity makes of a
        // negative extra.
        return args.containsKey("planId") ? args.getLong("planId") : null;
    }

    @Override
    public final String getRecordsType() {
        return getArguments().getString("recordsType");
    }

    @Override
    public final void stopRefreshing() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public final void setRecords(List<TuanInvestRecordEntity.TuanInvestRecordItem> records) {
        adapter.setData(records);
        updateVisibility();
    }

    @Override
    public final void appendRecords(List<TuanInvestRecordEntity.TuanInvestRecordItem> records) {
        adapter.addData(records);
        updateVisibility();
    }

    @Override
    public final void setTotalCount(int totalRecords) {
        // Compares the rows held now with the server total. For example, 20 of 45 shows more and
        // 45 of 45 does not. The presenter calls this after setRecords or appendRecords, so the
        // count includes the latest page.
        footerView.setHasMore(adapter.getData().size() < totalRecords);
    }

    private void updateVisibility() {
        int actualCount = adapter.getData().size();
        // Exactly one of the list and the empty view is visible. INVISIBLE keeps each view's
        // layout space.
        refreshLayout.setVisibility(actualCount > 0 ? View.VISIBLE : View.INVISIBLE);
        emptyView.setVisibility(actualCount > 0 ? View.INVISIBLE : View.VISIBLE);
    }

}
