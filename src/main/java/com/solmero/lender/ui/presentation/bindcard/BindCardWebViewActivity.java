/*
 * Shows the card-binding page in a web view. It finishes with RESULT_OK once the page navigates to
 * the callback URL taken from the intent, or with RESULT_CANCELED when the user backs out past the
 * first page. Every other navigation is loaded in the same view.
 */
package com.solmero.lender.ui.presentation.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.web.WebControllerActivity;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 绑卡webview.
 */

public class BindCardWebViewActivity extends WebControllerActivity {

  private static final String INTENT_CALLBACK_URL = "call_back";

  private String callbackUrl;

  public static Intent buildIntent(Activity applicationContext, String url, String postData, String callBackUrl) {
    Intent intent = new Intent(applicationContext, BindCardWebViewActivity.class);
    intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", url);
    // Only this overload stores a "postData" extra; the other overload leaves it absent.
    intent.putExtra("postData", postData);
    intent.putExtra(INTENT_CALLBACK_URL, callBackUrl);
    return intent;
  }

  public static Intent buildIntent(Activity applicationContext, String url, String callBackUrl) {
    Intent intent = new Intent(applicationContext, BindCardWebViewActivity.class);
    intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", url);
    intent.putExtra(INTENT_CALLBACK_URL, callBackUrl);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once here, after super.onCreate, and then compared by shouldOverrideUrl with every URL
    // requested.
    callbackUrl = getIntent().getStringExtra(INTENT_CALLBACK_URL);
  }

  @Override
  public final boolean shouldOverrideUrl(WebView view, String url) {
    Log.i("BindCardWebViewActivity",
        "deposit over loading url -----------> " + url);
    // On a match, loading stops and the activity finishes with RESULT_OK, which BindCardActivity
    // receives in onActivityResult.
    if (StringUtils.isEqual(url, callbackUrl)) {
      view.stopLoading();
      setResult(RESULT_OK);
      finish();
      return true;
    } else {
      // Loading the URL here and returning true keeps each navigation inside this WebView.
      // VdsAgent is also told of the load when its isRightClass check matches.
      view.loadUrl(url);
      if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
          "android/webkit/WebView")) {
        VdsAgent.loadUrl((View) view, url);
      }
      return true;
    }
  }

  @Override
  public void onBackPressed() {
    // Back first steps through the page history and only cancels the flow when there is nothing
    // left to go back to.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
