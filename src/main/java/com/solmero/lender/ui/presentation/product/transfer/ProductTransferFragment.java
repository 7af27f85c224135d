/*
 * Shows a transfer page in a JavaScript-bridge WebView inside a pull-to-refresh layout, with a
 * loading dialog until the page finishes. onCreate registers on the event bus, onViewCreated sets
 * up the WebView and user agent and loads the URL from the arguments, and pull-to-refresh reloads
 * that URL. When the page calls the "DR_OpenUri" handler, the handler keeps the JavaScript
 * callback and opens a route. A later event-bus Intent then answers that callback once. The
 * pageLoaded flag is shared by the page client, the visibility callbacks and the loader, and
 * decides when the dialog appears.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.EventBusHelper;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.loading.normal.LoadingDialog.LoadingDialogBuilder;
import com.solmero.android.router.Router;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.presentation.AppFragment;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import solmero.com.R;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让信息
 */
public class ProductTransferFragment extends AppFragment implements LenderRefreshLayout.PullListener {
    /**
     * Action of the bus Intent that reloads the page while the fragment is active.
     */
    private static final String MESSAGE_INVEST_SUCCESSD = "com.solmero.android.transfer.invest.success";
    private static final String KEY_LOAD_URL = "extra_load_url";
    /**
     * Static, so the suffix is built once per process and then reused by every instance.
     */
    private static String userAgentSuffix;
    LenderRefreshLayout refreshLayout;
    Dialog loadingDialog;
    /**
     * Set true in onPageFinished and false when a load starts. It decides whether the loading
     * dialog shows and whether onViewCreated loads the page.
     */
    boolean pageLoaded;
    private boolean visibleToUser;
    private View rootView;
    private BridgeWebView webView;
    /**
     * JavaScript callback stored by bridgeHandler. callbackPending stays true until one response
     * is sent, so each bridge request gets at most one reply.
     */
    private CallBackFunction bridgeCallback;
    private boolean callbackPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so a recreated view reuses the same layout
        // and the WebView in it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_debt, container, false);
        }
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (BridgeWebView) getView().findViewById(R.id.webView);
        refreshLayout = (LenderRefreshLayout) getView().findViewById(R.id.transferRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge client handles its own URLs first. Any other URL goes to RouteNavigator, and
        // returning false lets the WebView load it.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return RouteNavigator.navigate(getContext(), url, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load ends a running refresh and closes the dialog. The isActive
                // check keeps the dialog from being dismissed while the fragment is inactive.
                pageLoaded = true;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (isActive() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
        });
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("DR_OpenUri", bridgeHandler);
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //5.0以上开放混合请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String userAgent = webView.getSettings().getUserAgentString();
        String userAgentAppend;
        // The first instance builds the suffix from SDK version, app name, version code, client
        // type, channel, brand and model. Later ones reuse it.
        if (TextUtils.isEmpty(userAgentSuffix)) {

            userAgentAppend = " Android/" + DeviceInfo2.getSdkVersion()
                    + " " + DeviceInfo2.getAppName() + "/" + DeviceInfo2.getVersionCode(AppContext.getContext())
                    + " ClientType/" + DeviceInfo2.getClientType() + " ChannelId/" + DeviceInfo2.getChannelName()
                    + " Company/www.lender.example" + " WebView/1.5.6" +
                    " Brand/" + android.os.Build.BRAND + " Model/" + Build.MODEL;
            userAgentSuffix = userAgentAppend;

        } else {
            userAgentAppend = userAgentSuffix;
        }
        // The suffix is added to the WebView's default agent, so pages can read the app details
        // from the request.
        webView.getSettings().setUserAgentString(userAgent + userAgentAppend);
        setBridgeWebviewLocalPath(webView);

        // The page is not loaded again if a load already finished for this instance.
        if (!pageLoaded) {
            loadPageUrl();
        }
    }

    /**
     * Turns on DOM storage, the app cache under the cache dir's "localstorage" folder, and
     * database storage. An explicit database path is set only below KitKat.
     */
    private void setBridgeWebviewLocalPath(BridgeWebView webView) {
        if (webView != null) {
            webView.getSettings().setDomStorageEnabled(true);
            String appCachePath = getActivity().getCacheDir().getAbsolutePath() + "/localstorage/";
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.getSettings()
                        .setDatabasePath(getActivity().getFilesDir().getParent() + "/databases/localstorage/");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog shows only when the pager has marked this page visible and no load has
        // finished.
        if (visibleToUser && !pageLoaded) {
            showLoading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // This can run before the view exists. showLoading returns early when the fragment is not
        // active.
        if (visibleToUser && !pageLoaded) {
            showLoading();
        }
        if (isVisibleToUser) {
            // A display event is logged each time the page becomes visible.
            AnalyticsTracker.logDisplay("B1185", "P1031");
        }
    }

    private void loadPageUrl() {

        // Nothing loads if there are no arguments or the KEY_LOAD_URL value is empty. Otherwise
        // pageLoaded is cleared so the dialog can show again.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String loadUrl = bundle.getString(KEY_LOAD_URL);
            if (StringUtils.isNotEmpty(loadUrl)) {
                pageLoaded = false;
                webView.loadUrl(loadUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so bus events
        // arrive even while the page is hidden.
        EventBusHelper.register(this);
        GrowingIoUtils.trackFragment2(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed and the WebView destroyed before unregistering, so neither outlives
        // the fragment.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback checker) {
        return false;
    }

    @Override
    public final void onRefresh(boolean isAuto) {
        loadPageUrl();
    }

    @Subscribe
    public void onEvent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // For this action the "weixinCode" extra is wrapped as {"code":...} and sent to a
            // pending callback, and then the method returns. A code "abc" gives {"code":"abc"}.
            // putOpt skips a null value, so a missing extra sends "{}".
            if ("com.solmero.android.account.ACTION_WX_RESPONSE".equals(intent.getAction())) {
                try {
                    JSONObject object = new JSONObject();
                    object.putOpt("code", bundle.getString("weixinCode"));
                    if (callbackPending) {
                        bridgeCallback.onCallBack(object.toString());
                        callbackPending = false;
                    }
                } catch (JSONException ignore) {
                    // the response is simply not forwarded
                }
                return;
            }

            // An invest-success Intent reloads the page when active, then still falls through to
            // the RESPONSE check below.
            if (MESSAGE_INVEST_SUCCESSD.equals(intent.getAction()) && isActive()) {
                loadPageUrl();
            }
            // Any other Intent with a non-empty "RESPONSE" extra answers the pending callback with
            // that string.
            String response = bundle.getString("RESPONSE");
            try {
                if (callbackPending && !TextUtils.isEmpty(response)) {
                    bridgeCallback.onCallBack(response);
                    callbackPending = false;
                }
            } catch (Exception ignored) {
                // the response is simply not forwarded
            }
        }
    }

    /**
     * Does nothing when the fragment is inactive. Otherwise it builds the dialog once, reuses it
     * later, and makes it cancelable so the user can close it.
     */
    private void showLoading() {
        if (!isActive()) {
            return;
        }
        if (loadingDialog == null) {
            Resources resources = getResources();
            LoadingDialogBuilder builder = new LoadingDialogBuilder(getContext());
            builder.setMessage(resources.getString(R.string.loading));
            loadingDialog = builder.createDialog(1);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Expects data like {"uri":"..."}. The callback is stored before parsing, so it stays pending
     * even when parsing or routing throws and the route is not opened.
     */
    private BridgeHandler bridgeHandler = (data, callback) -> {
        try {
            callbackPending = true;
            bridgeCallback = callback;
            JSONObject object = new JSONObject(data);
            String uri = object.optString("uri");
            // an uri without scheme arrives url-encoded
            String routerUri = TextUtils.isEmpty(new URI(uri).getScheme()) ?
                    URLDecoder.decode(object.optString("uri"), "utf-8") : uri;
            Router.openUri(getContext(), routerUri);
        } catch (Exception e) {
            // malformed data is ignored
        }
    };
}
