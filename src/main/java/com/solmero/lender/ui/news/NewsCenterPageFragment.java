/*
 * Shows news items as a paged list from the "/feapi/news" endpoint, with its own empty message,
 * divider and list footer. The base list fragment calls loadData for each page. A NewsPageCallback
 * carries the page number and refresh time and passes results back through the static
 * onDataLoaded. Rows are filled by bindView, which reuses a holder kept in each row view's tag.
 */
package com.solmero.lender.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetNewsAndBannersContentNews;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.IconListRequest;
import unnamed.ItemBinder;
import unnamed.NewsPageCallback;
import unnamed.NewsViewHolder;
import unnamed.PageTrack;

@PageTrack(value = "NewsCenterPageFragment")
public class NewsCenterPageFragment extends
        BaseListFragment<GetNewsAndBannersContentNews> implements
        ItemBinder<GetNewsAndBannersContentNews> {

    public NewsCenterPageFragment() {
        super(true, "/feapi/news", R.layout.item_news_listview);
    }
    
    @Override
    protected int getEmptyMessageId() {
        // The base list shows this string when there are no news items.
        return R.string.no_news;
    }

    @Override
    protected void loadData(int pageNo, int size, long lastRefreshTime) {
        // The callback keeps the page number and refresh time so the loaded page can be matched to
        // the request that fetched it.
        final NewsPageCallback callback = new NewsPageCallback(this, pageNo, lastRefreshTime);
        final ApiRequest2 apiRequest = new IconListRequest();
        apiRequest.setPaging(pageNo, size);
        apiRequest.setRefresh(true);
        sendRequest(apiRequest, callback);
    }

    @Override
    public void bindView(Context context, View view, GetNewsAndBannersContentNews item, int position) {
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        if (holder == null) {
            holder = new NewsViewHolder(this, view);
            view.setTag(holder);
        }
        holder.bind(item);
    }

    @Override
    protected void onListViewReady(ListView lv) {
        // The divider drawable and its pixel height both come from resources, so changing the
        // dimension changes the gap between rows.
        lv.setDivider(getResources().getDrawable(R.drawable.list_divider));
        lv.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.layer_mypro_linewidth));
        super.onListViewReady(lv);
        // The footer image and text are set only after the base class has prepared the list view.
        setFooterState(R.drawable.news_review_face);
        setFooterText(R.string.news_review);
    }

    /** Lets the page callback hand a loaded page to the list. */
    public static void onDataLoaded(NewsCenterPageFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, tag, hasMore);
    }
}
