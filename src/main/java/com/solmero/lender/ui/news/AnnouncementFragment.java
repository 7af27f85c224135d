/*
 * Shows announcements as a paged list. The constructor hands the base list fragment a boolean
 * flag, the endpoint path with its type and platform filters, and the row layout. For each page,
 * the base class calls loadData. An AnnouncementPageCallback carries that page's number and
 * refresh time, and the static onDataLoaded hands the results back to the base list.
 */
package com.solmero.lender.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;

import java.util.List;

import unnamed.AnnouncementPageCallback;
import unnamed.AnnouncementPageRequest;
import unnamed.AnnouncementViewHolder;
import unnamed.ApiRequest2;

/**
 * Use to show user all the announcement.
 *
 */
public class AnnouncementFragment extends BaseListFragment<AnnounceContent> {

    public AnnouncementFragment() {
        super(false, "/feapi/announcements?type=activity_reminder&type=system_notification&platform=mobile",
                R.layout.item_announcement);
    }

    @Override
    protected void loadData(int pageNo, int size, long lastRefreshTime) {
        AnnouncementPageCallback callback =
                new AnnouncementPageCallback(this, pageNo, lastRefreshTime);

        final ApiRequest2 apiRequest = new AnnouncementPageRequest();
        apiRequest.setPaging(pageNo, size);
        // Every page request is sent with refresh set, including pages after the first.
        apiRequest.setRefresh(true);
        sendRequest(apiRequest, callback);
    }

    @Override
    public void bindView(Context context, View view, AnnounceContent item, int position) {
        // The holder is kept in the row view's tag, so a reused row keeps its holder and only a
        // new view builds one.
        AnnouncementViewHolder itemVH = (AnnouncementViewHolder) view.getTag();
        if (itemVH == null) {
            itemVH = new AnnouncementViewHolder(this, view);
            view.setTag(itemVH);
        }
        AnnouncementViewHolder.bind(itemVH, item);
    }

    @Override
    protected void onListViewReady(ListView lv) {
        // Announcement rows are drawn without divider lines.
        lv.setDivider(null);
        super.onListViewReady(lv);
    }

    /** Lets the page callback hand a loaded page to the list. */
    public static void onDataLoaded(AnnouncementFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, tag, hasMore);
    }
}
