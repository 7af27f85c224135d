/*
 * Opens http and https uris in WebControllerActivity and claims them for the chain. When the
 * extras include a WebParam, its title and share details go to the page as well.
 */
package com.solmero.lender.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.router.WebParam;

public class WebInterceptorImpl extends RouterInterceptor {

  @Override
  public final boolean intercept(Context context, Uri uri, Object... extras) {
    // Only the first WebParam counts; later ones and extras of other types are ignored.
    WebParam extra = null;
    if (extras != null) {
      for (Object extra1 : extras) {
        if (extra1 instanceof WebParam) {
          extra = (WebParam) extra1;
          break;
        }
      }
    }

    if (isWebPath(uri)) {
      if (uri != null) {
        if (extra == null) {
          WebControllerActivity
              .startPage(context, uri.toString(), "");
        } else {
          // Null WebParam fields are passed as empty strings.
          WebControllerActivity.startPageWithDetails(context, uri.toString(),
              extra.getTitle() == null ? "" : extra.getTitle(),
              extra.getShareUrl() == null ? "" : extra.getShareUrl(),
              extra.getShareIconUrl() == null ? "" : extra.getShareIconUrl(),
              extra.getShareDescription() == null ? "" : extra.getShareDescription());
        }
      }
      return true;
    }
    return false;
  }

  /**
   * The scheme match ignores case, so HTTPS links count; a null uri or a null scheme gives false.
   */
  private boolean isWebPath(Uri uri) {
    if (uri != null) {
      String scheme = uri.getScheme();

      if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        return true;
      }
    }

    return false;
  }
}
