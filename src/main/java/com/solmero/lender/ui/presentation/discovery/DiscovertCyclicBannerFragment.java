/*
 * Shows a cycling banner of platform banners and opens the matching target when one is tapped. The
 * parent fragment or onDismiss calls loadBanners, which fetches the "discovery-app" banners
 * through the base class loader; showBanners wraps each item in a BannerItemWrapper for the
 * LenderBanner, and onBannerClick casts it back. The banner view is hidden when the list is empty
 * or the request fails, and shown again on the next non-empty result.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.app.Activity;
import android.content.Context;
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
import com.solmero.lender.analytics.AnalyticsTracker;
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

public class DiscovertCyclicBannerFragment extends ComponentFragment implements
    LenderBanner.OnBannerClickListener {

  private LenderBanner banner;

  @Override
  public final void onBannerClick(final Object banner, final View itemView, final int position) {
    BannerItemWrapper wrapper = (BannerItemWrapper) banner;
    // Logs the click to both analytics helpers before opening anything, so the click is counted
    // whichever branch runs.
    AnalyticsTracker.logClickAtPosition("B1007", "P1006", position, wrapper.bannerItem.getName());
    AnalyticsHelper.onUmengEvent(getContext(), "click_event", "SY_Banner2");
    String link = wrapper.bannerItem.getLink();
    String title = wrapper.bannerItem.getName();
    String desp = wrapper.bannerItem.getDescription();

    Context context = itemView.getContext();
    // Views inflated by the support library may carry a TintContextWrapper; unwrapping it lets the
    // instanceof Activity check below see the real Activity.
    if (context instanceof TintContextWrapper) {
      context = ((TintContextWrapper) context).getBaseContext();
    }

    // The video player is opened only when the link is non-empty, the wrapper marks the banner as
    // a video and an Activity is at hand for the transition; any other case goes through the
    // router.
    if (!StringUtils.isEmpty(link) && wrapper.isVideoBanner() && context instanceof Activity) {
      // Shares the tapped banner view under the name "videoShare" for a scene transition into the
      // player activity.
      ActivityOptionsCompat options = ActivityOptionsCompat
          .makeSceneTransitionAnimation((Activity) context, itemView, "videoShare");

      context.startActivity(
          VideoPlayerActivity.createIntent(context, link), options.toBundle());

    } else {
      // The link serves both as the route and as two of the WebParam fields, together with the
      // banner's name, image and description.
      RouteNavigator.navigate(context, link,
          WebParam.newInstance(link, title, link, wrapper.bannerItem.getImage(), desp));
      EventsUtils.trackClick(getContext(), EventsUtils.EventClicks.BANNER);
    }
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.layout_banner, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    banner = (LenderBanner) view.findViewById(R.id.discoverBanner);
    ViewGroup.LayoutParams lp = banner.getLayoutParams();
    // The height follows the screen width at a ratio of 64 to 300: a 1080 px wide screen gives
    // 1080 * 64 / 300 = 230.4, cast down to 230.
    lp.height = (int) (getResources().getDisplayMetrics().widthPixels * (64.0f / 300.0f));
    banner.setLayoutParams(lp);
  }

  @Override
  public final void onDismiss() {
    loadBanners();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Loads only when the banner still reports no items, so a banner that already has content is
    // not fetched again at this point.
    if (banner.getCount() == 0) {
      loadBanners();
    }
  }

  /**
   * Public so that the parent fragment can trigger a reload.
   */
  public final void loadBanners() {
    createLoader()
        .load(this::fetchBanners)
        .onSuccess(this::showBanners)
        .onError(this::hideOnError)
        .start();
  }

  private BannersContent fetchBanners() {
    return ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners("discovery-app");
  }

  private void showBanners(BannersContent bannersContent) {
    // A null response or an empty banner list hides the view and stops there.
    if (bannersContent == null || CollectionUtils.isEmpty(bannersContent.getBanners())) {
      banner.setVisibility(View.GONE);
      return;
    }
    final List<BannersContent.BannerItem> items = bannersContent.getBanners();
    // The detach check comes after the hide above, so an empty result still hides the view while a
    // fragment that is going away gets no new items.
    if (isRemoving() || isDetached()) {
      return;
    }
    banner.setVisibility(View.VISIBLE);
    int itemCount = 0;
    if (items != null) {
      itemCount = items.size();
    }
    banner.setBannerItems(wrapItems(items));
    banner.setOnBannerClickListener(this);
    // The flip interval comes from the first item only, multiplied by 1000: a duration of 5
    // becomes 5000.
    if (items.size() > 0) {
      banner.setFlipInterval(items.get(0).getDuration()
          * 1000);
    }
    GrowingIoUtils.trackBannerAds(banner.getViewPager(),
        itemCount);
  }

  /**
   * Any error hides the banner view; the true result is handed back to the loader's error
   * callback.
   */
  private boolean hideOnError(Throwable er) {
    banner.setVisibility(View.GONE);
    return true;
  }

  private List<BannerItemWrapper> wrapItems(final List<BannersContent.BannerItem> items) {
    // Keeps the input order, one wrapper per item, with the list sized up front to the item count.
    List<BannerItemWrapper> its = new ArrayList<>(items.size());
    for (BannersContent.BannerItem bannerItem : items) {
      its.add(new BannerItemWrapper(bannerItem));
    }
    return its;
  }
}
