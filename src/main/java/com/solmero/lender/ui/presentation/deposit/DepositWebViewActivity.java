/*
 * Web screen for the bank deposit page. newIntent packs the page link, the post body, the content
 * type and the callback URL into extras, and shouldOverrideUrl handles each URL the WebView
 * reports. Reaching the exact callback URL sets RESULT_OK and finishes, which makes
 * DepositStatusActivity reload the status. Leaving by back or home sets no result, so that screen
 * finishes too.
 */
package com.solmero.lender.ui.presentation.deposit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.web.WebControllerActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DepositWebViewActivity extends WebControllerActivity {

  /**
   * Creates the intent that opens this page.
   *
   * @param context     the calling context
   * @param webUrl      the url of page
   * @param postData    the data posted to the url
   * @param contentType the content type of the posted data
   * @param callBackUrl back url
   */
  public static Intent newIntent(final Context context, final String webUrl, final String postData,
      final String contentType, final String callBackUrl) {

    Intent i = new Intent(context, DepositWebViewActivity.class);
    i.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", webUrl);
    i.putExtra("postData", postData);
    i.putExtra("contentType", contentType);
    i.putExtra("callBackUrl", callBackUrl);
    return i;

  }

  @Override
  public final boolean shouldOverrideUrl(WebView view, String url) {
    String callBackUrl = getIntent().getStringExtra("callBackUrl");
    Log.i("==Deposit==", "sh deposit over loading url -----------> " + url);
    // Exact string match against the extra. Any other URL is loaded in this same WebView, and
    // returning true keeps the default handling out.
    if (url.equals(callBackUrl)) {
      view.stopLoading();
      setResult(RESULT_OK);
      finish();
    } else {
      view.loadUrl(url);
      if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
          "android/webkit/WebView")) {
        VdsAgent.loadUrl((View) view, url);
      }
    }
    return true;
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == android.R.id.home) {
      // Home goes through onBackPressed, so it steps back through web history first.
      onBackPressed();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override
  public void onBackPressed() {
    // Finishing here sets no result, so the caller receives RESULT_CANCELED.
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      finish();
    }
  }
}
