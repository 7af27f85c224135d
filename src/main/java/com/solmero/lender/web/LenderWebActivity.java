/*
 * Opens web pages in a WebControllerActivity subclass and shows a toast with the outcome of social
 * shares reported over the event bus. open and openPage both end in startWebActivity. That method
 * either sends a PDF address to the drm-sdk router or builds an intent that starts this activity.
 */
package com.solmero.lender.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.solmero.android.router.Router;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.widget.toast.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class LenderWebActivity extends WebControllerActivity {

  /**
   * Passes null for link, icon and description; startWebActivity then falls back to ref as the
   * description.
   */
  public static void open(Context context, String title, String ref) {
    openPage(context, title, ref, null, null, null);
  }

  public static void openPage(Context context, String title, String ref, String link, String iconUrl,
      String description) {
    startWebActivity(context, title, ref, link, iconUrl, description);
  }

  /**
   * 打开Web页面.
   *
   * @param link        the link,用于分享的链接
   * @param iconUrl     the icon url
   * @param description the description
   */
  private static void startWebActivity(Context context, String title, String urlString,
      String link, String iconUrl, String description) {
    // Any second argument containing ".pdf" goes to openPdf instead of opening this activity.
    if (title.contains(".pdf")) {
      openPdf(context, title);
    } else {
      Intent intent = new Intent(context, LenderWebActivity.class);
      // The third argument goes under the TITLE extra and the second under the LINK extra;
      // LenderInterceptorImpl passes the page address as the second argument.
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", urlString);
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", title);
      intent.putExtra("link", link);
      intent.putExtra("iconUrl", iconUrl);
      intent.putExtra("description", description != null ? description : urlString);
      intent.putExtra("hideTitleBar", false);
      intent.putExtra("transitionType", 1);
      // A non-Activity context has no task to launch into, so the new-task flag is needed there.
      if (!(context instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }

  /**
   * The address is URI-encoded as the link query value; any failure from Router.openUri is
   * swallowed, so nothing opens and nothing is reported.
   */
  private static void openPdf(Context context, String title) {
    try {
      Router.openUri(context, "drm-sdk://pdfview.drm/pdfview?link=" + Uri.encode(title));
    } catch (Exception e) {
    }
  }


  /**
   * Receives intents posted on the Otto bus. After the base class handles the intent, a non-empty
   * RESPONSE extra that comes with one of the five share actions is parsed as JSON.
   */
  @Subscribe public void eventObserver(Intent intent) {
    super.onEvent(intent);
    if (intent != null && intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      String response = bundle.getString("RESPONSE");
      String action = intent.getAction();
      if (!TextUtils.isEmpty(response) && !TextUtils.isEmpty(action) && (action.equals("QQ")
          || action.equals("QQZone") || action.equals("WeiBo") || action.equals("WeiXin") ||
          action.equals(
              "WeiXinZone"))) {
        // JSON that cannot be parsed skips the toast.
        try {
          JSONObject jsonObject = new JSONObject(response);
          // A status of 0, or a missing status, gives success; -1 gives failed and -2 gives
          // cancelled. Any other value also falls back to success, and the toast always uses the
          // success theme.
          int status = jsonObject.optInt("status");
          int message = R.string.share_success;
          if (status == 0) {
            message = R.string.share_success;
          } else if (-1 == status) {
            message = R.string.share_failed;
          } else if (-2 == status) {
            message = R.string.share_cancel;
          }
          CustomToast.makeStyledText(this, getString(message), 0,
              CustomToast.THEME_TOAST_SUCCESS).show();
        } catch (org.json.JSONException e) {
        }
      }
    }
  }
}
