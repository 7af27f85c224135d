/*
 * Shows a carousel of home-page banners. Loading starts from onDismiss and again after a skin
 * change. Each load fetches the "app-homepage-2" banner set through the component loader, and
 * showBanners wraps the items and hands them to the LenderBanner view. Taps come back through
 * onBannerClick, which logs analytics. It then either plays a video banner with a shared-element
 * transition or passes the link to RouteNavigator.
 */
package com.solmero.lender.ui.presentation.homepage.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.TintContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.homepage.BannerItemWrapper;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.videoplayer.library.activity.VideoPlayerActivity;
import com.solmero.widget.banner.LenderBanner;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends ComponentFragment implements LenderBanner.OnBannerClickListener {

    private LenderBanner bannerView;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBannerClick(Object o, View v, int position) {
        // 埋点
        BannerItemWrapper wrapper = (BannerItemWrapper) o;
        // The tapped item is cast straight to BannerItemWrapper, so the banner view must only hold
        // the wrappers built in showBanners. A banner with a null or empty link is ignored before
        // any tracking happens.
        String url = wrapper.bannerItem.getLink();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AnalyticsTracker.logClickAtPosition("B1180", "P1001", position,
            wrapper.bannerItem.getName());
        AnalyticsHelper.onUmengEvent(v.getContext(), "click_event", "SY_Banner");
        String title = wrapper.bannerItem.getName();
        String summary = wrapper.bannerItem.getDescription();
        // 启动打开activity
        Context context = v.getContext();
        // Use the base context of a TintContextWrapper so the Activity check below tests the underlying context.
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        // 视频
        if (wrapper.isVideoBanner() && context instanceof Activity) {
            ActivityOptionsCompat optionBundle = ActivityOptionsCompat
                .makeSceneTransitionAnimation((Activity) context, v, "videoShare");
            Intent in = VideoPlayerActivity.createIntent(context, url);
            context.startActivity(in, optionBundle.toBundle());
            return;
        }
        // The link is used both as the route target and as the page URL. Title and summary come
        // from the banner's name and description. The BANNER click event is recorded only on this
        // path, not when a video is played.
        RouteNavigator.navigate(context, url, WebParam.newInstance(url, title, url, "", summary));
        EventsUtils.trackClick(v.getContext(), EventsUtils.EventClicks.BANNER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = (LenderBanner) view.findViewById(R.id.bottomBanner);
        // compute height
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Banner height is 24% of screen width. For example, a 1080 px wide screen gives (int)
        // 259.2 = 259 px.
        params.height = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.24F);
        bannerView.setLayoutParams(params);
        // pager view click listener
        bannerView.setOnBannerClickListener(this);
    }

    @Override
    public final void onDismiss() {
        loadBanners();
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable skinLoader, Object view) {
        super.onSkinChanged(skinLoader, view);
        loadBanners();
    }

    private void loadBanners() {
        // Fetching runs inside the component loader. A successful result goes to showBanners, and
        // the finish callback reports completion through onAllDone.
        this.createLoader().load(() -> {
            return fetchBanners();
        }).onSuccess((BannersContent content) -> {
            showBanners(content);
        }).onFinish(() -> {
            onAllDone();
        }).start();
    }

    private BannersContent fetchBanners() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners("app-homepage-2");
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    private void showBanners(BannersContent content) {
        // The load is asynchronous, so the views are only touched while the fragment is still
        // added, not detached or being removed, and still has its content view.
        if (content == null || isDetached() || isRemoving() || !isAdded() || contentView == null) {
            return;
        }
        // hide
        if (CollectionUtils.isEmpty(content.getBanners())) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // show
        contentView.setVisibility(View.VISIBLE);
        // prepare banner wrapper
        List<BannersContent.BannerItem> banners = content.getBanners();
        List<BannerItemWrapper> wrappers = new ArrayList<>(banners.size());
        for (BannersContent.BannerItem item : banners) {
            wrappers.add(new BannerItemWrapper(item));
        }
        this.bannerView.setBannerItems(wrappers);
        // use first banner for flip pager view.
        if (content.getBanners() != null && content.getBanners().size() > 0) {
            // The first banner's duration sets the flip interval for the whole carousel, scaled by
            // 1000, so a duration of 5 gives 5000.
            this.bannerView.setFlipInterval(content.getBanners().get(0).getDuration() * 1000);
        }
        // BI
        GrowingIoUtils.trackBanner(bannerView.getViewPager(), bannerView.getCount(), "down_ad");
    }
}
