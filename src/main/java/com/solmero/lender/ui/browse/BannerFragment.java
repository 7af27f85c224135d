/*
 * Shows a swipeable banner strip filled from one content request, and moves it on automatically
 * every five seconds while there is more than one banner. The request is sent from view setup,
 * from reload and when the page becomes visible. A flag, cleared by any API response, stops a
 * second request while one is pending. The items then reach showBanners, which fills the pager and
 * indicator and posts the slide runnable on the shared handler. Pausing removes any pending slide,
 * so nothing moves while the page is hidden.
 */
package com.solmero.lender.ui.browse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import java.util.List;

import unnamed.BannerAdapter;
import unnamed.BannerCallback;
import unnamed.BannerContentRequest;
import unnamed.BannerSlideRunnable;
import unnamed.ApiRequest2;
import unnamed.ItemBinder;

public class BannerFragment extends BaseFragment {

  private ViewPager pager;
  private BannerSlideRunnable slideRunnable;
  private CirclePageIndicator indicator;

  /**
   * True while a banner request is pending, so triggers that arrive before a response send no
   * second request.
   */
  private boolean requested;
  private Handler handler = new Handler();

  private int count;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_banner;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    pager = (ViewPager) findViewById(R.id.pager);
    indicator = (CirclePageIndicator) findViewById(R.id.view_pager_indicator);

    loadBanners();

  }

  @Override
  protected int getTitleResId() {
    return 0;
  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {

    // Cleared for every response, success or failure, so a later trigger can send the request
    // again.
    requested = false;

    return super.onApiResponse(response);
  }

  private void loadBanners() {
    if (!requested) {
      requested = true;
      BannerCallback callback = new BannerCallback(this);
      ApiRequest2 request = new BannerContentRequest("app-homepage-1");
      request.setRequireLogin(true);
      sendRequest(request, callback);
    }
  }

  @Override
  protected void onReload() {
    // A non-null runnable means banners were already shown at least once, so reload only retries
    // when they never arrived.
    if (slideRunnable == null) {
      loadBanners();
    }

    super.onReload();
  }

  @Override
  public void onPageVisible() {
    // No adapter yet means banners never arrived, so they are loaded again; otherwise sliding
    // resumes 5000 ms after the page shows, but only with two or more banners.
    if (pager != null && pager.getAdapter() == null) {
      loadBanners();
    } else if (slideRunnable != null && count > 1) {
      handler.postDelayed(slideRunnable, 5000);
    }

    super.onPageVisible();
  }

  @Override
  public void onPause() {
    if (slideRunnable != null) {
      handler.removeCallbacks(slideRunnable);
    }
    super.onPause();
  }

  /** Lets the banner callback show the banners and start sliding them. */
  public static void showBanners(BannerFragment fragment, List<BannersContent.BannerItem> items, ItemBinder<BannersContent.BannerItem> binder) {
    fragment.count = items.size();
    fragment.pager.setAdapter(new BannerAdapter<>(fragment.getContext(), items, binder));
    fragment.indicator.setRealCount(fragment.count);
    fragment.indicator.setViewPager(fragment.pager);
    fragment.indicator.setVisibility(fragment.count > 1 ? View.VISIBLE : View.GONE);
    if (fragment.slideRunnable == null) {
      fragment.slideRunnable = new BannerSlideRunnable(fragment, fragment.pager, fragment.handler);
    }
    // Dropping any pending slide before posting keeps at most one slide from this method queued.
    // With 1 item the indicator is hidden and nothing is posted; with 3 items the indicator shows
    // and the first slide comes after 5000 ms.
    fragment.handler.removeCallbacks(fragment.slideRunnable);
    if (fragment.count > 1) {
      fragment.handler.postDelayed(fragment.slideRunnable, 5000);
    }
  }
}
