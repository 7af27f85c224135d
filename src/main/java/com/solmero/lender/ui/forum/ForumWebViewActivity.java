/*
 * Opens web pages in a WebView activity with the footer bar hidden, and turns on DOM storage, an
 * application cache under the app's cache directory, and database storage for the page.
 */
package com.solmero.lender.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * 论坛内容显示界面
 */
public class ForumWebViewActivity extends WebViewActivity {

    /**
     * Packs the title, link and login flag into the intent. The title is also stored as
     * "description", but only when it is not null.
     */
    public static void launch(Context context, String url, String title, boolean needLoginState) {
        Intent intent = new Intent(context, ForumWebViewActivity.class);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", title);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", url);
        if (title != null) {
            intent.putExtra("description", title);
        }
        intent.putExtra("showFooterbar", false);
        intent.putExtra("needLoginState", needLoginState);
        context.startActivity(intent);
    }

    /**
     * Same as launch.
     */
    public static void start(Context context, String url, String title, boolean needLoginState) {
        launch(context, url, title, needLoginState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        // webview is used right after super.initContent, so the base class must have set it by
        // then.
        webview.getSettings().setBuiltInZoomControls(false);

        // 开启 DOM storage、应用缓存和数据库
        webview.getSettings().setDomStorageEnabled(true);
        // Application cache files go into a "localstorage" folder inside the app's cache
        // directory.
        String appCacheDir = getCacheDir().getAbsolutePath() + "/localstorage/";
        webview.getSettings().setAppCachePath(appCacheDir);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // setDatabasePath is deprecated from KITKAT on, so an explicit path is set only on older
        // releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setDatabasePath(
                    "/data/data/" + webview.getContext().getPackageName() + "/databases/localstorage/");
        }
    }
}
