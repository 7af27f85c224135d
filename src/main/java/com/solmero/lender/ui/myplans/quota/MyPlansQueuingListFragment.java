/*
 * Paged list of queue entries that are still pending. Each page load and each pull-to-refresh
 * first sends a login-only PendingRefreshRequest handled by PendingRefreshCallback; page loads
 * then send the PendingListRequest. When the list view is ready, the join_queue button gets a
 * QueueClickListener and the fragment registers itself as a broadcast handler. An invest-update
 * broadcast whose event extra equals the quota event then triggers onRefresh. Callback and holder
 * classes set selectedId and find views through the static methods at the end.
 */
package com.solmero.lender.ui.myplans.quota;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.WaitingList;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.BroadcastHandler;
import unnamed.PendingListRequest;
import unnamed.PendingPageCallback;
import unnamed.PendingRefreshCallback;
import unnamed.PendingRefreshRequest;
import unnamed.PendingViewHolder;
import unnamed.QueueClickListener;

/**
 * 正在排队列表.
 */
public class MyPlansQueuingListFragment extends BaseListFragment<WaitingList.WaitingListItem>
        implements BroadcastHandler {
    /**
     * Written by callback classes through setSelectedId.
     */
    private long selectedId;

    public MyPlansQueuingListFragment() {
        super(true, "api/v2/user/waitinglist/items/pending",
                R.layout.item_my_plans_quota_queue);
    }

    @Override
    protected void loadData(int pageNo, int pageSize, long activityCreatedTime) {
        // The refresh request is sent on every page load, later pages included, and always before
        // the page request.
        refreshIfNeeded();
        ApiRequest2 apiRequest = new PendingListRequest(pageNo, pageSize);
        apiRequest.setNeedLogin(true);
        // The callback gets the page number and creation time and returns results through the
        // static onDataLoaded.
        sendRequest(apiRequest, new PendingPageCallback(this, pageNo, activityCreatedTime));
    }

    /**
     * 请求刷新排队数据.
     */
    private void refreshIfNeeded() {
        PendingRefreshRequest refreshRequest = new PendingRefreshRequest();
        refreshRequest.setNeedLogin(true);
        sendRequest(refreshRequest, new PendingRefreshCallback(this));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if ("solmero.com.action.UPDATE_INVEST_EVENT".equals(action)) {
            intent.getData();
            String event = intent.getStringExtra("event");
            // Only this exact event string refreshes the list; other events under the same action
            // do nothing.
            if ("dr://solmero.com/invest_quota".equals(event)) {
                onRefresh();
            }
        }
    }

    @Override
    public void bindView(Context context, View view, final WaitingList.WaitingListItem item, int position) {
        // Holder cached in the row view's tag, so a recycled view skips creating one.
        PendingViewHolder holder = (PendingViewHolder) view.getTag();
        if (holder == null) {
            holder = new PendingViewHolder(this, view);
            view.setTag(holder);
        }
        PendingViewHolder.bind(holder, item);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        findView(R.id.join_queue).setOnClickListener(new QueueClickListener(this));
        // Registration happens here, so no broadcast reaches onReceive before the list view is
        // ready.
        registerBroadcastHandler(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_plans_quota_queue_pending_list;
    }


    @Override
    protected void onListRefresh() {
        // Sends the refresh request first, then lets the base class run its own refresh.
        refreshIfNeeded();
        super.onListRefresh();
    }

    // 以下静态方法供回调类访问本页面的状态与视图.

    public static long setSelectedId(MyPlansQueuingListFragment fragment, long selectedId) {
        // Returns the stored value so a caller can use it inline.
        fragment.selectedId = selectedId;
        return selectedId;
    }

    /**
     * This and the three lookups below all return the same findView(id) result.
     */
    public static View getViewById(MyPlansQueuingListFragment fragment, int id) {
        return fragment.findView(id);
    }

    public static void onDataLoaded(MyPlansQueuingListFragment fragment, long startTime, List items, int page,
            long totalCount, boolean refresh) {
        fragment.onDataLoaded(startTime, items, page, totalCount, refresh);
    }

    public static View findChildView(MyPlansQueuingListFragment fragment, int id) {
        return fragment.findView(id);
    }

    public static View lookupView(MyPlansQueuingListFragment fragment, int id) {
        return fragment.findView(id);
    }

    public static View resolveView(MyPlansQueuingListFragment fragment, int id) {
        return fragment.findView(id);
    }

}
