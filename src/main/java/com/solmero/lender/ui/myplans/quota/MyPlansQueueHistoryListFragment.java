/*
 * Paged list of the user's past queue entries. Each page is fetched with a QueueHistoryRequest
 * that needs login, and QueueHistoryCallback is given this fragment plus the page number and
 * creation time. The callback reaches the base list's onDataLoaded through the static bridge at
 * the end. Rows are filled by a QueueHistoryViewHolder that is cached in each row view's tag.
 */
package com.solmero.lender.ui.myplans.quota;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.WaitingListHistory;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.QueueHistoryCallback;
import unnamed.QueueHistoryRequest;
import unnamed.QueueHistoryViewHolder;

/**
 * 排队额度转让历史列表.
 *
 */
public class MyPlansQueueHistoryListFragment extends BaseListFragment<WaitingListHistory.WaitingListHistoryItem> {

    public MyPlansQueueHistoryListFragment() {
        // Passes the history endpoint path and the row layout that this list shares with the
        // pending-queue list.
        super(true, "api/v2/user/waitinglist/items/history",
                R.layout.item_my_plans_quota_queue);
    }

    @Override
    protected void loadData(int pageNo, int pageSize,
                            long activityCreatedTime) {
        ApiRequest2 apiRequest = new QueueHistoryRequest(pageNo, pageSize);
        apiRequest.setNeedLogin(true);
        sendRequest(apiRequest, new QueueHistoryCallback(this, pageNo, activityCreatedTime));
    }

    @Override
    public void bindView(Context context, View view, WaitingListHistory.WaitingListHistoryItem item, int position) {
        // Creates a holder only for a view that has none yet; recycled views reuse theirs.
        QueueHistoryViewHolder holder = (QueueHistoryViewHolder) view.getTag();
        if (holder == null) {
            holder = new QueueHistoryViewHolder(this, view);
            view.setTag(holder);
        }
        // Runs for every bind, so a reused view shows the current item.
        QueueHistoryViewHolder.bind(holder, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_plans_quota_queue_history_list;
    }

    // 供回调类访问列表数据加载结果的处理.
    public static void onDataLoaded(MyPlansQueueHistoryListFragment fragment, long startTime, List items, int page,
            long totalCount, boolean refresh) {
        // The raw List and paging values pass unchanged to the base class.
        fragment.onDataLoaded(startTime, items, page, totalCount, refresh);
    }

}
