/*
 * Shows the payment page from a web payment response and watches the WebView's navigation for the
 * callback address. Reaching exactly that address posts an ACTION_RECHARGE intent on the EventBus
 * and finishes with RESULT_OK. Backing out past the first page finishes with RESULT_CANCELED.
 * EventBus registration is paired between onCreate and onDestroy.
 */
package com.solmero.lender.ui.presentation.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.common.EventBus;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.data.entity.recharge.WebPayEntity;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DepositRechargeWebViewActivity extends WebControllerActivity {
    private String callbackUrl;

    public static Intent newIntent(Activity activity, WebPayEntity response, String callbackUrl) {
        Intent intent = new Intent(activity, DepositRechargeWebViewActivity.class);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", response.getAddress());
        intent.putExtra("postData", response.getData());
        intent.putExtra("callback", callbackUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.callbackUrl = getIntent().getStringExtra("callback");
        EventBus.register(this);
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        Log.i("BindCardWebViewActivity", "deposit over loading url -----------> " + String.valueOf(url));
        // Only an exact string match counts, so the same address with a different query or
        // trailing slash is loaded like any other page.
        if (url.equals(this.callbackUrl)) {
            view.stopLoading();
            JsonObject json = new JsonObject();
            json.addProperty("status", "success");
            Intent intent = new Intent("ACTION_RECHARGE");
            // The response is the JSON {"status":"success"}, which JsonHelper.isSuccess accepts.
            intent.putExtra("RESPONSE", json.toString());
            EventBus.post(intent);
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        // Every other URL is loaded in this same WebView, and true is returned so the system does
        // not open it elsewhere.
        view.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) view, url);
        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The toolbar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(onOptionsItemSelected));
        return onOptionsItemSelected;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and cancels only from the first page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}
