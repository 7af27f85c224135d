/*
 * Base web page for loading money. It reads the amount extra, then lets the parent set up the web
 * view, and turns navigation to the plans or my-account H5 pages into native tab switches.
 */
package com.solmero.lender.ui.account.payment;

import android.os.Bundle;
import android.webkit.WebView;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import unnamed.MainNavigator;
import unnamed.TabNavigator;
import unnamed.UrlBuilder;

public class LoadMoneyActivity extends WebViewActivity {

    private double amount;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Read before super.initContent; it is 0 when the extra is missing.
        amount = getIntent().getDoubleExtra("amount", 0);
        super.initContent(savedInstanceState);
        setTitle(title);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Prefix match against URLs built by UrlBuilder. A match selects the Financing tab,
        // finishes the other activities, closes this page and returns true, so the web view never
        // loads it.
        if (url.startsWith(UrlBuilder.buildUrl("h5/plans")) || url.startsWith(UrlBuilder.buildUrl("h5/plans"))) {
            TabNavigator.navigateTo(this, MainTab.Financing);
            MainNavigator.finishOthers(this);
            onBackPressed();
        } else if (url.startsWith(UrlBuilder.buildUrl("h5/my-account"))) {
            TabNavigator.navigateTo(this, MainTab.Mine);
            MainNavigator.finishOthers(this);
            onBackPressed();
        } else {
            // Every other URL goes to the parent, and its return value decides whether loading is
            // overridden.
            return super.shouldOverrideUrl(view, url);
        }
        return true;
    }
}
