/*
 * Lists news items in a paged ListView driven by BaseListFragment, binding each row itself as the
 * PagedAdapter item binder. loadData fetches a page from the news repository through a binder
 * request. On success it passes the total record count, item list, page and the given time to
 * setListData, and a null result leaves the list unchanged. Rows keep their view holder in the
 * view tag. Tapping a row opens the item's static link and records a news-details click.
 */
package com.solmero.lender.v3.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.Label;
import com.solmero.android.common.utils.PagedAdapter;
import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.data.entity.NewsEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.v3.ui.BaseListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

@Label(value = "NewsCenterPageFragment")
public class NewsCenterPageFragment extends BaseListFragment implements PagedAdapter.ItemBinder {
    @Override
    public final void bind(Context context, View view, Object value, int index) {
        NewsEntity.Item item = (NewsEntity.Item) value;
        // The holder is cached in the view tag, so it is created once per row view and reused rows
        // only get new data.
        NewsItemViewHolder holder = (NewsItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new NewsItemViewHolder(view);
            view.setTag(holder);
        }

        holder.item = item;
        holder.txtTitle.setText(item.getName());
        // Dates that cannot be formatted come back from formatDateOrEmpty as an empty string.
        holder.txtDate.setText(DateFormatUtils.formatDateOrEmpty(item.getCreateDate()));
        holder.imgIcon.setImageUrl(item.getThumbnail());
    }

    public NewsCenterPageFragment() {
        super(true, R.layout.news_center_item);
    }

    @Override
    public final void onListViewReady(ListView listView) {
        // Dividers use the skin-aware drawable, and their height comes from the viewBorder
        // dimension.
        listView.setDivider(skin.support.content.res.SkinCompatResources.getDrawable(getContext(), R.drawable.layerlist_item_divider));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.viewBorder));
        super.onListViewReady(listView);

        // configure the empty view
        EmptyHolder.setEmptyImage(emptyHolder);
        // An empty list shows the no-message label.
        emptyHolder.txtLabel.setText(R.string.blankPage_noMessage);
    }

    @Override
    public final void loadData(int currentPage, int nextPage, long time) {
        // Both page numbers go to the repository, and time is passed unchanged to setListData once
        // the response arrives.
        createBinder().<NewsEntity>request(() -> fetchNews(currentPage, nextPage))
                .onSuccess(newsEntity -> showNews(currentPage, time, (NewsEntity) newsEntity))
                .execute();
    }

    private static NewsEntity fetchNews(int currentPage, int nextPage) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositoryManager.getNewsRepository().getNews(currentPage, nextPage);
    }

    private void showNews(int newsPage, long time, NewsEntity newsEntity) {
        // A null response skips setListData, so the rows already shown stay.
        if (newsEntity == null) {
            return;
        }
        setListData(newsEntity.getTotalRecords(), newsEntity.getList(), newsPage, time);
    }

    @Override
    public final int getTitleResId() {
        return R.string.mainPages_newsCenter;
    }

    final class NewsItemViewHolder extends AutomaticViewHolder implements View.OnClickListener {
        NewsEntity.Item item;
        @Res(R.id.imgNews)
        NetImageView imgIcon;
        @Res(R.id.tvTitle)
        TextView txtTitle;
        @Res(R.id.tvDate)
        TextView txtDate;

        NewsItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public final void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Uses the item bound by the latest bind call for this row.
            final NewsEntity.Item theItem = item;
            String webShareUrl = theItem.getStaticLink();
            String title = theItem.getName();
            String icon = theItem.getThumbnail();
            String desc = theItem.getDescription();
            // The web parameters are built from the item, with the static link given as both the
            // first and third arguments, together with its name, thumbnail and description.
            RouteNavigator.navigate(view.getContext(), webShareUrl,
                    WebParam.newInstance(webShareUrl, title, webShareUrl, icon, desc));
            // The click is recorded after navigation starts, using the fragment's context.
            EventsUtils.trackClick(NewsCenterPageFragment.this.getContext(), EventsUtils.EventClicks.NEWS_DETAILS);

        }
    }
}
