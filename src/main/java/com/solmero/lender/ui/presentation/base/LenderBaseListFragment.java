/*
 * Base for list fragments that load their own pages, without presenters. loadData runs requestPage
 * through the binder's task builder, passes results to handleResult and errors to onError. Both
 * paths end the refresh animation and switch between the list and the empty view. A refresh resets
 * page to 0 and calls loadFirstPage, while later requests call loadPage with the current page. The
 * first automatic load happens once the view exists and the fragment is visible, from whichever of
 * onViewCreated or setUserVisibleHint comes last.
 */
package com.solmero.lender.ui.presentation.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.refresh.LenderTextAnimationRefreshHeaderView;

import solmero.com.R;

import java.util.List;

/**
 * Base Fragment class for every fragment which displays lists and supports pull to refresh.
 *
 * @param <DATA> the data type in the list.
 */
public abstract class LenderBaseListFragment<ADAPTER extends SimpleListAdapter<DATA>, DATA>
  extends MVPFragment implements LenderRefreshLayout.PullListener {
    @Res(R.id.refresh)
    LenderRefreshLayout refreshLayout;
    @Res(R.id.header)
    LenderTextAnimationRefreshHeaderView headerView;
    @Res(R.id.recyclerView)
    RecyclerView recyclerView;
    @Res(R.id.footer)
    LoadMoreFooterView loadMoreFooterView;
    @Res(R.id.emptyView)
    protected EmptyView emptyView;
    protected ADAPTER adapter;
    /**
     * Counts handled results. A refresh sets it to 0 and calls loadFirstPage, and handleResult
     * raises it to 1. The next non-refresh request then calls loadPage(1) and leaves it at 2.
     */
    private int page;
    /**
     * Also set just before each automatic load, so the second of the two triggers does not start
     * another one; onDestroyView clears it.
     */
    private boolean hasError = false;

    @Override
    public Presenter[] getPresenters() {
        // No presenters are attached, because this class does its own loading.
        return new Presenter[0];
    }

    protected abstract ADAPTER createAdapter();

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        // Reports no further pages, whatever the footer shows.
        return false;
    }

    @Override
    public final void onRefresh(boolean isRefresh) {
        loadData(isRefresh, true);
    }

    private void loadData(boolean isRefresh, boolean showLoadingDialog) {
        // The task flags differ only in whether a loading dialog is wanted: a pull refresh asks
        // for one, the automatic first load does not.
        getBinder().<List<DATA>>newTaskBuilder().setWork(() -> requestPage(isRefresh))
          .setResultCallback(data -> handleResult(isRefresh, data))
          .setErrorHandler(this::onError)
          .setFlags(showLoadingDialog ? 2013265920 : 100663296);
    }

    private List<DATA> requestPage(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            return loadFirstPage();
        } else {
            return loadPage(page);
        }
    }

    private void handleResult(boolean isRefresh, List<DATA> data) {
        // The page counter advances even when the returned page is empty.
        page++;
        if (isRefresh) {
            if (adapter == null || CollectionUtils.size(data) <= 0) {
                adapter.clear();
            } else {
                adapter.replaceItems(data, true);
            }
        } else if (adapter != null && CollectionUtils.size(data) > 0) {
            adapter.replaceItems(data, false);
        }
        // An empty or null page turns the footer's has-more state off; any items turn it on.
        if (CollectionUtils.size(data) > 0) {
            loadMoreFooterView.setHasMore(true);
        } else {
            loadMoreFooterView.setHasMore(false);
        }
        updateViewState();
    }

    private boolean onError(Throwable e) {
        hasError = true;
        updateViewState();
        return false;
    }

    private void updateViewState() {
        refreshLayout.refreshComplete();
        // An adapter with no items hides the list and shows the empty view; a missing adapter
        // keeps the list shown.
        if (adapter != null && CollectionUtils.size(adapter.items) <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_base_refresh_more_list, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onViewCreated there is no adapter, so the load is left to onViewCreated.
        if (adapter == null) {
            return;
        }
        // Loads only when the fragment is visible, the list is empty and no load has been
        // triggered yet, so repeated visibility changes do not reload a filled list.
        if (isVisibleToUser && adapter.getItemCount() <= 0 && !hasError) {
            hasError = true;
            loadData(true, false);
        }
    }

    /**
     * 在destroy view时清空hasError标识.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view loads again.
        hasError = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are looked up directly here before any of them is used.
        refreshLayout = (LenderRefreshLayout) findView(R.id.refresh);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        loadMoreFooterView = (LoadMoreFooterView) findView(R.id.footer);
        emptyView = (EmptyView) findView(R.id.emptyView);

        refreshLayout.setOnRefreshListener(this);
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        emptyView.setImage(R.drawable.ic_no_data_default);
        emptyView.setTitle(getString(R.string.no_data_description));

        // Covers the case where the fragment is already visible when its view is created.
        if (getUserVisibleHint() && adapter.getItemCount() <= 0 && !hasError) {
            hasError = true;
            loadData(true, false);
        }
    }

    /**
     * Load the first page data; returns null by default.
     * @return first page data.
     */
    protected List<DATA> loadFirstPage() {
        return null;
    }

    /**
     * Load <code>page</code> data.
     *
     * @param page the page index.
     * @return the data with <code>page</code> index.
     */
    protected abstract List<DATA> loadPage(int page);
}
