/*
 * Banner strip for the discovery page: loadContent requests the "discovery-app" banner content
 * with login required and hands the response to DiscoverBannerCallback.
 */
package com.solmero.lender.ui.browse;

import unnamed.ApiRequest2;
import unnamed.BannerContentRequest;
import unnamed.DiscoverBannerCallback;

/**
 * 发现页面banner.
 */
public class DiscoverBannerFragment extends ContentBannerFragment {
  @Override
  public void loadContent() {
    DiscoverBannerCallback callback = new DiscoverBannerCallback(this);
    ApiRequest2 request = new BannerContentRequest("discovery-app");
    request.setRequireLogin(true);
    sendRequest(request, callback);
  }
}
