package com.solmero.lender.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.widgets.XListView;
import com.solmero.lender.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataListAdapter;

/**
 * A paged list of the older screens: an XListView (id listView) whose rows use the item layout and
 * are bound by bindItemView. loadData fetches a page (from 0) and hands it back to onDataLoaded
 * with the request stamp it was given; an answer with an older stamp is dropped. Pulling down
 * reloads from the first page, pulling up (when pullLoad and more pages exist) loads the next.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements XListView.XListViewListener {
    private static final int PAGE_SIZE = 10;

    private final boolean pullLoad;
    private final String apiPath;
    private final int itemLayoutId;
    private final List<T> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    protected XListView listView;
    private int nextPage;
    private long requestStamp;
    private boolean loading;
    private TextView footerHint;

    public BaseListFragment(boolean pullLoad, String apiPath, int itemLayoutId) {
        this.pullLoad = pullLoad;
        this.apiPath = apiPath;
        this.itemLayoutId = itemLayoutId;
    }

    public BaseListFragment(boolean pullLoad, int itemLayoutId, String apiPath) {
        this(pullLoad, apiPath, itemLayoutId);
    }

    /**
     * Fetches one page; the answer goes to onDataLoaded with the same requestStamp. A subclass
     * overrides this or loadPage.
     */
    protected void loadData(int page, int pageSize, long requestStamp) {
        loadPage(page, pageSize, requestStamp);
    }

    protected void loadPage(int page, int pageSize, long requestStamp) {
    }

    /** Fills a row's view with its item; a subclass overrides this or bindItemView. */
    public void bindView(Context context, View view, T item, int position) {
        bindItemView(context, view, item, position);
    }

    public void bindItemView(Context context, View view, T item, int position) {
    }

    /**
     * Lets a subclass set up the list (headers, click listeners) before the first load; it
     * overrides this or initListView.
     */
    protected void onListViewReady(ListView listView) {
        initListView(listView);
    }

    protected void initListView(ListView listView) {
    }

    /** The API path the list reads, e.g. "api/v2/loans". */
    public final String getApiPath() {
        return apiPath;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.normal_list_layout;
    }

    @Override
    public void initCoordinator(Bundle savedInstanceState) {
        listView = findRootViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        if (getHeaderLayoutId() != 0) {
            listView.addHeaderView(getLayoutInflater().inflate(getHeaderLayoutId(), listView, false));
        }
        listView.setAdapter(adapter);
        onListViewReady(listView);
        // the first page once the fragment is resumed and shown (after onActivityCreated, where a list may read its arguments)
        loadDeferred();
    }

    public ListView getListView() {
        return listView;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onLoadData() {
        if (items.isEmpty() && !loading) {
            refreshData();
        }
    }

    /** Loads the first page again; the rows are replaced when it arrives. */
    protected void refreshData() {
        requestPage(0);
    }

    /** Empties the list. */
    protected void resetList() {
        items.clear();
        nextPage = 0;
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    private void requestPage(int page) {
        loading = true;
        requestStamp = System.currentTimeMillis();
        loadData(page, PAGE_SIZE, requestStamp);
    }

    /**
     * A page arrived: page 0 replaces the rows, later pages are appended. hasMore lets the user
     * pull up for the next page.
     */
    public void onDataLoaded(long total, List<T> data, int page, long stamp, boolean hasMore) {
        if (stamp != requestStamp || listView == null) {
            return;
        }
        loading = false;
        if (page == 0) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        nextPage = page + 1;
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(pullLoad && hasMore && (total <= 0 || items.size() < total));
        if (page == 0 && items.isEmpty() && getEmptyMessageId() != 0) {
            setFooterText(getEmptyMessageId());
        } else if (page == 0 && footerHint != null && getEmptyMessageId() != 0) {
            footerHint.setText("");
        }
    }

    /** A layout shown above the rows; 0 for none. */
    protected int getHeaderLayoutId() {
        return 0;
    }

    /** The text shown when the first page comes back empty; 0 for none. */
    protected int getEmptyMessageId() {
        return 0;
    }

    /** A load ended, with or without rows: the pull indicators stop, pulling up loads more when hasMore. */
    public void onLoadFinished(boolean success, int page, boolean hasMore) {
        stopLoading();
        if (success && listView != null) {
            listView.setPullLoadEnable(pullLoad && hasMore);
        }
    }

    protected void stopLoading() {
        loading = false;
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (listView != null) {
            listView.setPullLoadEnable(enabled);
        }
    }

    /** Rows that came without their request's stamp (count: the rows that can be chosen); append keeps the rows shown. */
    @SuppressWarnings("unchecked")
    protected void setListData(int count, List<? extends T> data, int page, long total, boolean append) {
        onDataLoaded(total, (List<T>) data, append ? page : 0, requestStamp, false);
    }

    @Override
    public void onRefresh() {
        onListRefresh();
    }

    /** The user pulled the list down. */
    protected void onListRefresh() {
        refreshData();
    }

    @Override
    protected void reloadData() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            requestPage(nextPage);
        }
    }

    // The older list fragments' names.

    public DataListAdapter getDataAdapter() {
        return adapter;
    }

    public void onPageLoaded(long total, List<T> data, int page, long stamp, boolean hasMore) {
        onDataLoaded(total, data, page, stamp, hasMore);
    }

    /** Shows a whole list that came in one answer; clear replaces the rows shown. */
    protected void showListData(long total, List<T> data, int page, long stamp, boolean clear) {
        onDataLoaded(total, data, clear ? 0 : page, stamp, false);
    }

    protected void startRefresh() {
        refreshData();
    }

    protected void reload() {
        refreshData();
    }

    protected void refreshList() {
        refreshData();
    }

    /** Sets the adapter again, after headers were added. */
    protected void setupAdapter() {
        listView.setAdapter(adapter);
    }

    /** The first page loads when the list is set up in any case. */
    protected void setLoadOnCreate(boolean loadOnCreate) {
    }

    protected void setLoadingState(boolean loading) {
        this.loading = loading;
    }

    /** The hint at the foot of the list: its icon and its text. */
    protected void setFooterState(int iconRes) {
        footerHint().setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    protected void setFooterText(int textRes) {
        footerHint().setText(textRes);
    }

    private TextView footerHint() {
        if (footerHint == null) {
            footerHint = new TextView(getContext());
            footerHint.setGravity(Gravity.CENTER);
            listView.addFooterView(footerHint, null, false);
        }
        return footerHint;
    }

    private final class ItemAdapter extends DataListAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            bindView(parent.getContext(), view, items.get(position), position);
            return view;
        }
    }
}
