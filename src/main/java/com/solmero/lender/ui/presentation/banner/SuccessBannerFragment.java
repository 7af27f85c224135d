/*
 * Loads the banner list for a scene key in the background, renders it in a LenderBanner and
 * handles taps on it. loadBanners stores the key, fetchBanners reads it through the platform
 * repository, and showBanners wraps each item, sets the flip interval and sizes the banner height
 * from the first item. A tap on an item with a link either opens the video player with a
 * shared-element transition or hands the link to RouteNavigator. Results that arrive before
 * onViewCreated, or after the fragment has left its activity, are dropped.
 */
package com.solmero.lender.ui.presentation.banner;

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
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.homepage.BannerItemWrapper;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.videoplayer.library.activity.VideoPlayerActivity;
import com.solmero.widget.banner.LenderBanner;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class SuccessBannerFragment extends AppFragment implements LenderBanner.OnBannerClickListener {
    private LenderBanner bannerView;
    private String sceneKey;

    /**
     * Called when a banner is clicked.
     *
     * @param item the clicked item.
     * @param view the view of the banner item.
     */
    @Override
    public final void onBannerClick(final Object item, final View view, final int state) {
        // Items reach the listener as the BannerItemWrapper objects built in showBanners, so the
        // cast holds for banners set by this class.
        BannerItemWrapper pair = (BannerItemWrapper) item;
        String url = pair.bannerItem.getLink();
        // An item with an empty or null link ignores the tap entirely, including the analytics
        // event.
        if (!StringUtils.isEmpty(url)) {
            AnalyticsHelper.onUmengEvent(view.getContext(), "click_event", "SY_Banner");
            final String name = pair.bannerItem.getName();
            final String description = pair.bannerItem.getDescription();
            Context context = view.getContext();
            // The view's context may be an appcompat tint wrapper; unwrapping it lets the Activity
            // check below see the real activity.
            if (context instanceof TintContextWrapper) {
                context = ((TintContextWrapper) context).getBaseContext();
            }
            // The scene transition needs an Activity, so a video banner whose context is not one
            // falls through to the route path like any other link.
            if (pair.isVideoBanner() && context instanceof Activity) {
                ActivityOptionsCompat activityOptions =
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view,
                                "videoShare");
                Intent startIntent = VideoPlayerActivity.createIntent(context, url);
                context.startActivity(startIntent, activityOptions.toBundle());
            } else {
                RouteNavigator.navigate(context, url, WebParam.newInstance(url, name, url, "",
                        description));
                EventsUtils.trackClick(view.getContext(), EventsUtils.EventClicks.BANNER);
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success_banner, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bannerView = (LenderBanner) view.findViewById(R.id.banner);
        this.bannerView.setOnBannerClickListener(this);
    }

    public final void loadBanners(String sceneKey) {
        this.sceneKey = sceneKey;
        // sceneKey is a field that fetchBanners reads later, so a second call made while the first
        // is still pending can make both fetches use the newer key.
        createLoader().work(() -> fetchBanners())
         .onSuccess(this::showBanners)
         .execute();
    }

    private BannersContent fetchBanners() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners(sceneKey);
    }

    /**
     * show the banner content.
     *
     * @param content bannerContent
     */
    private void showBanners(BannersContent content) {
        // Drops results that arrive after the fragment is detached or removed, or before
        // onViewCreated has set bannerView.
        if (content == null || isDetached() || isRemoving() || !isAdded() || bannerView == null) {
            return;
        }
        // A null or empty list hides the banner instead of showing an empty pager.
        if (CollectionUtils.isEmpty(content.getBanners())) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        List<BannersContent.BannerItem> banners = content.getBanners();
        List wrappers = new ArrayList<>(banners.size());
        for (BannersContent.BannerItem bannerItem : banners) {
            wrappers.add(new BannerItemWrapper(bannerItem));
        }
        bannerView.setBannerItems(wrappers);
        if (content.getBanners() != null && content.getBanners().size() > 0) {
            BannersContent.BannerItem first = content.getBanners().get(0);
            // getDuration() is scaled by 1000 before use, so a value of 5 becomes 5000.
            bannerView.setFlipInterval(first.getDuration() * 1000);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            // Unless both custom sizes are present, the height is a third of the screen width; a
            // 1080 px wide screen gives 360 px.
            if (first.getCustomFieldJson() == null || first.getCustomFieldJson().getHeight() == null
                    || first.getCustomFieldJson().getWidth() == null) {
                layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels * (1.0f / 3));
            } else {
                // Keeps the first item's aspect ratio across the screen width: height "300" and
                // width "750" on a 1080 px screen give 300 / 750 * 1080 = 432 px. Strings that are
                // not numbers make Float.parseFloat throw NumberFormatException.
                layoutParams.height = (int) (Float.parseFloat(first.getCustomFieldJson().getHeight())
                  / Float.parseFloat(first.getCustomFieldJson().getWidth())
                  * getResources().getDisplayMetrics().widthPixels);
            }
            bannerView.setLayoutParams(layoutParams);
        }
        // Runs after setBannerItems so that the tracked count covers the new items.
        GrowingIoUtils.trackBanner(bannerView.getViewPager(), bannerView.getCount(), "down_ad");
    }
}
