/*
 * Adapts a content banner item to the banner widget's item interface, exposing its image URL and
 * whether its custom fields mark it as a video. The constructor throws on a null item.
 */
package com.solmero.lender.ui.presentation.homepage;

import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.widget.banner.BannerItem;

public final class BannerItemWrapper implements BannerItem<BannersContent.BannerItem> {
  public BannersContent.BannerItem bannerItem;

  public BannerItemWrapper(BannersContent.BannerItem bannerItem) {
    this.bannerItem = bannerItem;
    if (bannerItem == null) {
      throw new NullPointerException("banner content is null");
    }
  }

  public final boolean isVideoBanner() {
    // With no custom field JSON, the banner counts as an image banner.
    if (bannerItem.getCustomFieldJson() == null) {
      return false;
    } else {
      return bannerItem.getCustomFieldJson().isVideo();
    }
  }

  @Override
  public final String getImageUrl() {
    return bannerItem.getImage();
  }
}
