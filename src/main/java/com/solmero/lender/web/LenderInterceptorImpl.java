/*
 * Sends http and https addresses to LenderWebActivity, taking the page title and share fields from
 * the first WebParam found among the extra arguments; returns true only for those two schemes.
 */
package com.solmero.lender.web;

import android.content.Context;
import android.net.Uri;

import com.solmero.lender.router.WebParam;
import com.solmero.lender.router.interceptor.RouterInterceptor;

public class LenderInterceptorImpl extends RouterInterceptor {

  @Override public final boolean intercept(Context context, Uri uri, Object... params) {
    WebParam webParam = null;
    if (params != null) {
      // Only the first WebParam is used; any other arguments are ignored.
      for (Object param : params) {
        if (param instanceof WebParam) {
          webParam = (WebParam) param;
          break;
        }
      }
    }
    boolean handler = false;
    if (uri != null) {
      String scheme = uri.getScheme();
      if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        handler = true;
      }
    }
    if (handler) {
      if (uri != null) {
        if (webParam == null) {
          // Without a WebParam, the page opens with an empty third argument and no share data.
          LenderWebActivity.open(context, uri.toString(), "");
        } else {
          // WebParam fields that are null become empty strings before they reach openPage.
          LenderWebActivity.openPage(context, uri.toString(),
              webParam.getTitle() == null ? "" : webParam.getTitle(),
                webParam.getShareUrl() == null ? "" : webParam.getShareUrl(),
                webParam.getShareIconUrl() == null ? "" : webParam.getShareIconUrl(),
                webParam.getShareDescription() == null ? ""
                    : webParam.getShareDescription());
        }
      }
      return true;
    }
    return false;
  }
}
