/*
 * Handles the splash-ad list response. It picks the ad at the stored AdIndex, logs a download
 * start and hands the image URL to Glide with an AdImageTarget that caches it. When no ad fits the
 * index, it blanks the stored ad instead.
 */
package com.solmero.android.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.common.AppContext;
import com.solmero.android.network.ContentWrapper;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AdListCallback implements Callback<ContentWrapper<SplashContent>> {
  final Context context;

  AdListCallback(Context context) {
    this.context = context;
  }

  @Override
  public final void onResponse(Call<ContentWrapper<SplashContent>> call,
      Response<ContentWrapper<SplashContent>> response) {
    // SplashAdActivity advances this index each time an ad is shown and resets it to 0 on a new
    // day, so successive launches walk through the list.
    int index = SplashUtils.getAdIndex(context);
    List<SplashContent.Ad> list;
    SharedPreferences.Editor editor;
    // A null response, body or content skips both branches and leaves the stored ad untouched.
    if (response != null && response.body() != null &&
        response.body().getContent() != null) {
      list = response.body().getContent().getList();
      // Example: index 2 with a two-ad list fails this check, so the stored ad JSON is blanked and
      // nothing is downloaded.
      if (list != null && !list.isEmpty() && index < list.size()) {
        SplashContent.Ad ad = list.get(index);
        final Context context = this.context;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ADImage", String.valueOf(ad.getIcon()));
        AnalyticsDispatcher.getInstance().onEvent((Activity) context, "AD_DOWNLOAD_START", map);

        Glide.with(AppContext.getContext())
            .load(ad.getIcon())
            .downloadOnly(new AdImageTarget(ad, context, map));
      } else {
        editor = context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).edit();
        editor.putString("AdObject", "");
        editor.apply();
        return;
      }
    }
  }

  @Override
  public final void onFailure(Call<ContentWrapper<SplashContent>> call, Throwable t) {
  }
}
