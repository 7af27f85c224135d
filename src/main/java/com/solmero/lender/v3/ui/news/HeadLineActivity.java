/*
 * Shows discovery news banners in a vertical paged list with pull-to-refresh. onPasswordChanged
 * requests the page held in page from the platform repository through the UI binder. On success
 * showPage replaces or appends items, updates the footer and advances page; on error the refresh
 * is only finished. A latest refresh resets page to 0 before reloading, while other refreshes
 * fetch the page that follows the last successful one. Tapping a banner opens its static link
 * through the router.
 */
package com.solmero.lender.v3.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class HeadLineActivity extends AppActivity implements LenderRefreshLayout.PullListener{
    @Res
    private RecyclerView list;
    @Res
    private EmptyView emptyCoupon;
    @Res
    private LenderRefreshLayout refresh;
    @Res
    private LoadMoreFooterView footer;
    private BannerAdapter adapter;
    /**
     * Index of the next page to fetch; it starts at 0 and advances only after a non-empty result,
     * so an empty or failed load retries the same page.
     */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coupon_list);

        refresh.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.addItemDecoration(new DividerItemDecoration(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.lender4_divider_horizontal)));

        // Starts empty; onPasswordChanged below fills it with page 0.
        adapter = new BannerAdapter(new ArrayList<>(), R.layout.news_center_item);
        list.setAdapter(adapter);

        onPasswordChanged();
    }

    private void onPasswordChanged() {
        getUiBinderView().<ListEntity>request(() -> isFinishingNow()).onSuccess(
                entity -> showPage(entity)
        ).onError(
                error -> onLoadError(error)
        ).execute();
    }

    private ListEntity isFinishingNow() {
        return getRepositoryManager().getPlatformRepository().getDiscoveryNewsBanners(page);
    }

    private void showPage(ListEntity entity) {
        // A null or empty result turns off load-more and leaves the current items in place.
        if (entity == null || CollectionUtils.isEmpty(entity.getList())) {
            footer.setHasMore(false);
        } else {
            // replaceItems gets true only for the first page.
            adapter.replaceItems(entity.getList(), page == 0);
            // Ten or more items mark another page as available; 9 items end paging.
            footer.setHasMore(entity.getList().size() >= 10);
            page++;
        }

        refresh.finishRefresh();
    }

    private boolean onLoadError(Throwable error) {
        // Ends the refresh indicator so a failed request does not leave it spinning.
        refresh.finishRefresh();
        return false;
    }

    @Override
    public final void onRefresh(boolean isLatest) {
        // On a non-latest refresh page keeps the value showPage advanced it to, so the next page
        // is requested.
        if (isLatest) {
            page = 0;
        }
        onPasswordChanged();
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // The empty view is visible only while the adapter holds no items.
        emptyCoupon.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        return false;
    }

    final class BannerAdapter extends SimpleListAdapter {

        public BannerAdapter(List<DiscoveryNewsBanner> items, int... layoutResIds) {
            super(items, layoutResIds);
        }

        @Override
        protected final void onItemClick2(View v, Object value, int position) {
            // A null item is ignored, so no navigation happens.
            DiscoveryNewsBanner item = (DiscoveryNewsBanner) value;
            if (null == item) {
                return;
            }
            String staticLink = item.getStaticLink();
            String webShareUrl = item.getName();
            String title = item.getThumbnail();
            String description = item.getDescription();
            // The web parameters are built from the banner fields, with the static link given as
            // both the first and third arguments.
            RouteNavigator.navigate(HeadLineActivity.this, staticLink,
                    WebParam.newInstance(staticLink, webShareUrl, staticLink, title, description));
        }

        @Override
        public final void bindItem(CachedViewHolder holder, Object value, int position) {
            DiscoveryNewsBanner item = (DiscoveryNewsBanner) value;
            holder.setText(R.id.tvTitle, item.getName());
            holder.setText(R.id.tvDate, FormatUtils.formatDate(item.getCreateDate()));
            ImageView iv = (ImageView) holder.findView(R.id.imgNews);
            // Glide loads the thumbnail URL into the row's image view.
            Glide.with(iv.getContext()).load(item.getThumbnail()).into(iv);
        }
    }
}
