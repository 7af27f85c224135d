/*
 * Supplies the image URL that BannerPagerAdapter loads into each banner page.
 */
package com.solmero.widget.banner;

public interface BannerItem<T> {
  String getImageUrl();
}
