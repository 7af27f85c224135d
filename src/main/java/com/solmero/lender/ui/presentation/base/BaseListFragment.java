/*
 * Base for presenter-driven list screens with pull-to-refresh and load-more. Pull events go to the
 * ListPresenter as reload or loadMore. The presenter answers through the ListView2 methods here,
 * which fill the adapter, toggle the empty view, update the footer's has-more state and end the
 * refresh animation. The adapter and RecyclerView are wired in onResume, so data that arrives
 * before the first resume is dropped. onCreate creates the UiBinderViewObserver, which the lazily
 * built lifecycle registers and which receives load errors.
 */
package com.solmero.lender.ui.presentation.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.lender.ui.presentation.BaseMVPFragment;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.presentation.FactoryRegistry;
import com.solmero.presentation.UiBinderViewObserver;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.refresh.LenderTextAnimationRefreshHeaderView;

import solmero.com.R;

import java.util.List;

/**
 * 通用的刷新加载更多列表
 */
public abstract class BaseListFragment<PRESENTER extends ListPresenter<VIEW, DATA>,
                                       VIEW extends ListView2<DATA, PRESENTER>,
                                       DATA,
                                       ADAPTER extends SimpleListAdapter<DATA>>
    extends BaseMVPFragment<PRESENTER, VIEW>
    implements LifecycleRegistryOwner, ListView2<DATA, PRESENTER>, LenderRefreshLayout.PullListener {

    /**
     * The methods below use these views without null checks, so a layout returned by an overridden
     * getLayoutId needs the same ids.
     */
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
     * Starts true so the footer offers more items until the presenter reports otherwise; onResume
     * applies it to the footer again.
     */
    private boolean hasMore = true;
    private LifecycleRegistry lifecycleRegistry2;
    private UiBinderViewObserver viewObserver;

    @Override
    public final LifecycleRegistry getLifecycle() {
        // Built on first request and given viewObserver, which onCreate assigns, so onCreate must
        // run before the lifecycle is first asked for.
        if (lifecycleRegistry2 == null) {
            lifecycleRegistry2 = new LifecycleRegistry(this);
            lifecycleRegistry2.addObserver(viewObserver);
        }
        return lifecycleRegistry2;
    }


    @Override
    public void showEmpty(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewObserver = FactoryRegistry.getInstance().getFactory().createObserver();
        viewObserver.bindActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    protected int getLayoutId() {
        return  R.layout.view_base_refresh_more_list;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView.setImage(R.drawable.ic_no_data_default);
        emptyView.setTitle(getString(R.string.no_data_description));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.setOnRefreshListener(this);
        // The adapter outlives pause and resume, so its items are kept while the RecyclerView is
        // attached to it again on each resume.
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setLoaderResult();
        // Registered here and unregistered in onPause, so the registration lasts only while the
        // screen is resumed.
        NotifyMessageSubject.register(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        NotifyMessageSubject.unregister(getActivity());
    }

    private void setLoaderResult() {
        loadMoreFooterView.setHasMore(hasMore);
    }

    @Override
    public final void setHasMore(boolean hasMore) {
        // The value is stored for canLoadMore and pushed to the footer at once.
        this.hasMore = hasMore;
        setLoaderResult();
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return hasMore;
    }

    @Override
    public final void attachPresenter(PRESENTER presenter) {
    }

    protected abstract ADAPTER createAdapter();

    @Override
    public final void onRefresh(boolean isRefresh) {
        // A refresh goes to reload, which resets the presenter's page to -1 and shows the first
        // page; otherwise loadMore requests the page after the current one and appends it.
        if (isRefresh) {
            ((ListPresenter) presenter).reload();
        } else {
            ((ListPresenter) presenter).loadMore();
        }
    }

    @Override
    public final void finishRefresh(boolean success) {
        // Only a failed load ends the refresh animation here; the presenter's onFinish calls this
        // with false after each load, which ends it then.
        if (!success) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public final void onLoadFinished(boolean success) {
        // On failure both the activity loading indicator and the refresh animation end; on success
        // the activity indicator is hidden only while the list is still empty.
        if (!success) {
            hideActivityLoading();
            refreshLayout.refreshComplete();
        } else {
            if (isListEmpty()) {
                hideActivityLoading();
            }
        }
    }

    @Override
    public final void showData(List<DATA> data) {
        if (adapter != null) {
            // showData replaces the list with the first page, while appendData adds later pages;
            // if there is no adapter yet, the data is dropped.
            adapter.replaceItems(data, true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void appendData(List<DATA> data) {
        if (adapter != null) {
            adapter.replaceItems(data, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showError(Throwable e, int page) {
        this.getClass().getSimpleName();
        new StringBuilder("renderError: ").append(e.getMessage()).append("\npage: ").append(page);
        // The error is handed to viewObserver for display.
        viewObserver.onFailure(e);
    }


    /**
     * if the list is empty.
     *
     * @return empty
     */
    @Override
    public final boolean isListEmpty() {
        // A missing adapter counts as empty, which makes ListPresenter.onResume call reload.
        return adapter == null || adapter.getItemCount() <= 0;
    }
}
