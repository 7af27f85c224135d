/*
 * Takes the file Glide downloaded for one splash ad and copies it into the app's private files
 * directory. It then records the copy's path, the ad as JSON and a ready flag in the
 * "SplashStatus" preferences, so the next splash launch can show the ad. AdListCallback creates it
 * with the ad and an analytics map, and both callbacks report the outcome with that map.
 */
package com.solmero.android.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.common.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

final class AdImageTarget extends SimpleTarget {
  final SplashContent.Ad ad;
  final Context context;
  final HashMap map;

  AdImageTarget(SplashContent.Ad ad, Context context, HashMap map) {
    this.ad = ad;
    this.context = context;
    this.map = map;
  }

  @Override
  public final void onResourceReady(Object resource, GlideAnimation transition) {
    File file = (File) resource;
    // The icon URL decides the extension. A URL containing ".jpeg" gives "drSplashAd.jpg", and one
    // containing none of the three gives the bare name.
    String name = "drSplashAd";
    try {
      if (this.ad.getIcon().contains(".jpg") || this.ad.getIcon().contains(".jpeg")) {
        name = name + ".jpg";
      } else if (this.ad.getIcon().contains(".png")) {
        name = name + ".png";
      }

      // There is one fixed name per extension, so each new download replaces the previously cached
      // ad instead of adding a file.
      File fileName = new File(context.getFilesDir(), name);
      if (fileName.exists()) {
        fileName.delete();
        fileName.createNewFile();
      }

      // Path, ad and ready flag are stored only when the copy succeeds, so a failed copy leaves
      // the previous ad state as it was.
      if (IoUtils.copyFile(file.getPath(), fileName.getPath())) {
        String path = fileName.getPath();
        SharedPreferences.Editor pathEditor =
            context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).edit();
        pathEditor.putString("AdPath", path);
        pathEditor.apply();
        SharedPreferences.Editor editor =
            context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).edit();
        editor.putString("AdObject", JsonUtils.toJson(ad));
        editor.apply();
        SplashUtils.setAdReady(context, true);
      }

      // Sent whether or not the copy succeeded; only an IOException skips it.
      AnalyticsDispatcher.getInstance().onEvent((Activity) context, "AD_DOWNLOAD_SUCCEED", map);
    } catch (IOException e) {
      // the ad is not cached this time
    }
  }

  @Override
  public final void onLoadFailed(Exception exception, Drawable drawable) {
    super.onLoadFailed(exception, drawable);
    AnalyticsDispatcher.getInstance().onEvent((Activity) context, "AD_DOWNLOAD_FAILED", map);
  }
}
