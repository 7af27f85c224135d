/*
 * Opens solmero-scheme links through UriOpener.openExternal, then reports each one to GrowingIO as
 * a lender_android_deeplink event. The event carries the link, a shortened app version, the
 * platform and the host of the configured server. The version is read from the package manager
 * once and cached in two fields, so later links skip that lookup.
 */
package com.solmero.lender.router.interceptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.solmero.lender.router.HostRouter;
import com.solmero.lender.router.UriOpener;
import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles only URIs whose scheme is "solmero", in any case. Any other scheme, or a null URI,
 * returns false so the next interceptor is tried.
 */
public class DeepLinkInterceptorImpl extends RouterInterceptor {

  /**
   * App version with its last dot-separated part cut off, built on the first tracked link and then
   * reused; a versionName of "3.2.1" becomes "3.2".
   */
  private String appVersion;
  private String versionName;

  @Override
  public final boolean intercept(Context context, Uri uri, Object... extras) {

    if (uri == null) {
      return false;
    }
    final String s = uri.getScheme();
    if ("solmero".equalsIgnoreCase(s)) {
      UriOpener.openExternal(context, uri);

      if (uri != null) {
        try {
          // A JSON error only drops the tracking event; the link has already been opened and true
          // is still returned.
          final JSONObject jsonObject = new JSONObject();
          if (TextUtils.isEmpty(appVersion)) {
            appVersion = getVersionName(context);
            if (appVersion != null && appVersion.lastIndexOf(".") >= 0) {
              appVersion = appVersion.substring(0, appVersion.lastIndexOf("."));
            }
          }
          jsonObject.putOpt("deeplink", uri.toString());
          jsonObject.putOpt("appVersion", appVersion);
          jsonObject.putOpt("platform", "Android");
          jsonObject.putOpt("host", Uri.parse(HostRouter.InstanceHolder.INSTANCE.hostProvider.getHost()).getHost());
          GrowingIO.getInstance().track("lender_android_deeplink", jsonObject);
        } catch (JSONException e) {
        }
      }

      return true;
    }
    return false;
  }

  /**
   * Caches the package's versionName. If the lookup throws NameNotFoundException, the field stays
   * null, so the next call tries again, and putOpt leaves appVersion out of that event.
   */
  private String getVersionName(Context context) {
    if (!TextUtils.isEmpty(versionName)) {
      return versionName;
    }

    try {
      PackageInfo pi = context.getApplicationContext().getPackageManager()
          .getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }

    return versionName;

  }

}
