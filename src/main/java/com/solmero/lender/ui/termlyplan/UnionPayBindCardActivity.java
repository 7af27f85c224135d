package com.solmero.lender.ui.termlyplan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

import unnamed.Logger;

/**
 * 银联绑卡页面.
 * callbackUrl: If set, the page finishes with RESULT_OK after redirecting to this url.
 */
public class UnionPayBindCardActivity extends WebViewActivity {
    private String callbackUrl;
    private long loanId;

    @Override protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Copies title after super has run so the parent's fields are already populated.
        setTitle(title);
        callbackUrl = getIntent().getStringExtra("callbackUrl");
        // Defaults to 0 when the intent carries no loanId.
        loanId = getIntent().getLongExtra("loanId", 0l);
    }

    @Override public boolean shouldOverrideUrl(WebView view, String url) {
        Logger.log("UnionPayBindCardActivity", "shouldOverrideUrlLoading " + url);
        return super.shouldOverrideUrl(view, url);
    }

    @Override public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("UnionPayBindCardActivity", "onPageStarted " + url);
        // The check is whether the loaded url starts with callbackUrl, so the callback with added
        // query parameters also ends the page.
        if ((callbackUrl != null && url.startsWith(callbackUrl)) || url.contains("api/v2/payment/gnete/bindAccount-callback")) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
            // Returning true stops the parent from handling this page start.
            return true;
        }
        return super.onPageStarted(view, url, favicon);
    }
}
