/*
 * Serves as the refresh layout's Spinner: a banner image plus the growing open badge. Pull offsets
 * reposition and redraw the badge, and a release far enough opens the first banner's link. setData
 * supplies the banners, onOffsetChanged follows the live pull, and onOffsetUpdated runs during
 * springback with the release distance that decides whether to navigate.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import solmero.com.R;

import java.util.List;

public class DiscoverAdView extends RelativeLayout implements DeltaRefreshLayout.Spinner {
  private NetImageView imageView;
  private DiscoverAdOpenView openView;
  private boolean adOpened;
  private List<BannersContent.BannerItem> banners;

  public DiscoverAdView(Context context) {
    this(context, null, 0);
  }

  public DiscoverAdView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DiscoverAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.discover_ad, this);
    imageView = (NetImageView) findViewById(R.id.netImageView);
    openView = (DiscoverAdOpenView) findViewById(R.id.cricleToOvalsView);
  }

  public void setData(List<BannersContent.BannerItem> banners) {
    // A null list keeps the previous banners; an empty one is stored but leaves the current image.
    if (banners == null) {
      return;
    }
    this.banners = banners;
    if (banners.isEmpty()) {
      return;
    }
    BannersContent.BannerItem item = banners.get(0);
    imageView.setImageUrl(item.getImage());
  }

  private void updateOpenView(int offset) {
    if (openView.getVisibility() == GONE) {
      openView.setVisibility(VISIBLE);
    }
    openView.setScrollY(offset);
    if (offset > 50) {
      // Above 50 the badge is 150px tall with its top at offset minus 100, so offset 200 places it
      // from 100 to 250. Otherwise it is 100px tall with its bottom at the offset, so 40 gives -60
      // to 40.
      int top = offset - 50 - 50;
      openView.layout(20, top, 180, top + 150);

    } else {
      openView.layout(20, offset - 100, 180, offset);
    }
  }

  private void maybeOpenAd(int target) {
    // Fires at most once per release of 300px or more, as only a new pull frame clears adOpened.
    // The flag is set before the banner checks, so a missing banner or link is not retried on
    // later springback frames.
    if (target >= 300 && !adOpened) {
      adOpened = true;
      if (!CollectionUtils.isNotEmpty(banners)) {
        return;
      }

      BannersContent.BannerItem item = banners.get(0);
      // 获取第一个广告item
      if (item == null || !StringUtils.isNotEmpty(item.getLink())) {
        return;
      }

      RouteNavigator.navigate(getContext(), item.getLink(),
              WebParam.newInstance(item.getLink(), item.getName()));
    }
  }

  @Override
  public final void onOffsetChanged(int target) {
    adOpened = false;
    updateOpenView(target);
  }

  @Override
  public final void onOffsetUpdated(int offset, int target) {
    updateOpenView(offset);
    maybeOpenAd(target);
  }
}
