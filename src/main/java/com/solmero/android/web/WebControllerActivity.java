/*
 * Hosts a JS-bridge web page loaded from the launching intent, by GET or by POST. It exposes named
 * bridge handlers to the page and sends tel, sms, mail, router, PDF and other links to native
 * actions instead of the web view. Static entry points build the launch intent, and initViews
 * reads those extras, configures the web view, registers the handlers and starts the load. Results
 * come back later through event-bus events, activity results and permission results, and each is
 * matched to state stored earlier: wxCallback with its pending flag, sharePending, lastUrl and the
 * file callbacks. The user-agent suffix, user id and pending event are static, so every instance
 * shares them.
 */
package com.solmero.android.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.utils.InstallationId;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.router.Router;
import com.solmero.android.web.capture.ScreenshotCapture;
import com.solmero.android.web.refresh.OnHeaderRefreshListener;
import com.solmero.android.web.refresh.RefreshView;
import com.solmero.android.widgets.ToastHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript is switched on for the web view in initViews, which is why this lint warning is
 * suppressed.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebControllerActivity extends AppCompatActivity {
    /**
     * onActivityResult checks this code and then reloads or closes, depending on the flags
     * shouldOverrideUrl set when a router link asked for backUpdate or closeSelf.
     */
    private static final int REQ_CODE_BACK_UPDATE = 9001;
    private static final String TAG = "WebControllerActivity";
    /**
     * Permission request codes; onRequestPermissionsResult uses them to pick whether lastUrl is
     * replayed as a call or as an SMS.
     */
    private static final int REQUEST_CALL_PHONE = 21001;
    private static final int REQUEST_SEND_SMS = 21002;
    /**
     * Separates the single-Uri chooser callback (fileCallback) from the array callback
     * (fileCallbackArray), so onActivityResult can answer the right one.
     */
    private static final int FILECHOOSER_RESULTCODE = 11001;
    private static final int FILECHOOSER_RESULTCODE_ARRAY = 11002;
    /**
     * When non-empty, the first load is a POST of these bytes in the platform default charset
     * instead of a GET.
     */
    protected String postData;
    protected String title;
    protected String url;
    protected String shareLink;
    protected String description;
    protected String iconUrl;
    /**
     * Cleared in onPageStarted and set in onPageFinished; the share menu is only inflated while it
     * is true.
     */
    boolean pageLoaded;
    /**
     * Read from the intent with a default of 1; the value 2 hides the up arrow while the web view
     * has no back history.
     */
    int transitionType;
    protected BridgeWebView webView;
    protected ProgressBar progressBar;
    /**
     * Worked out in initViews from the share extras and later switched by DR_ShareMenu; together
     * with pageLoaded it decides whether the share item appears.
     */
    protected boolean shareEnabled;

    /**
     * Held until onActivityResult answers them, then set to null, so each chooser result is
     * delivered only once.
     */
    protected ValueCallback<Uri> fileCallback;
    protected ValueCallback<Uri[]> fileCallbackArray;

    /**
     * Method references registered in initViews under the DR_ handler names the page calls.
     */
    private BridgeHandler openUriHandler = this::handleOpenUri;
    private BridgeHandler shareMenuHandler = this::handleShareMenu;
    private BridgeHandler resumeNotificationHandler = this::handleResumeNotification;
    private BridgeHandler showTitleBarHandler = this::handleShowTitleBar;
    private BridgeHandler appBackHandler = this::handleAppBack;
    private BridgeHandler saveImageHandler = WebControllerActivity::handleSaveImage;
    private BridgeHandler trackingDataHandler = WebControllerActivity::handleTrackingData;
    private BridgeHandler shareScreenshotHandler = this::handleShareScreenshot;
    private BridgeHandler interceptShareHandler = this::handleInterceptShare;
    private BridgeHandler networkTypeHandler = this::handleNetworkType;

    /**
     * Set by DR_EnableOnResumeNotification; when true, onResume sends "onResume" to the page's
     * DR_SendNotification handler.
     */
    protected boolean notifyOnResume;
    private boolean hideTitleBar;
    /**
     * When true, a tap on the share item replies "{}" to shareCallback and does not open the
     * native share flow.
     */
    protected boolean shareInterceptEnabled;
    /**
     * Set by DR_OpenUri; onEvent delivers at most one result to wxCallback and then clears it.
     */
    protected boolean wxResponsePending;
    /**
     * Set by a native share tap; the next share-result event is then forwarded to the page's
     * onShare handler.
     */
    protected boolean sharePending;
    private CallBackFunction wxCallback;
    private CallBackFunction shareCallback;
    /**
     * Set in shouldOverrideUrl from the backUpdate and closeSelf query values; backUpdate wins
     * when both are present.
     */
    private boolean closeSelfRequested;
    /**
     * The last URL seen by shouldOverrideUrl; a tel or sms link is replayed from it once the
     * permission prompt is granted.
     */
    private String lastUrl;
    private boolean backUpdateRequested;
    private RefreshView refreshView;
    /**
     * Weak references to screenshot observers, so the set does not hold them alive; onDestroy
     * disposes those still alive.
     */
    private Set<WeakReference<Disposable>> disposables = new HashSet<>();

    /**
     * Shared by all instances; onResume replays this event to the page while a name and a callback
     * are set, and onDestroy clears them.
     */
    private static String pendingEventName;
    private static String pendingEventData;
    private static CallBackFunction pendingEventCallback;

    /**
     * Appended to the web view's own user-agent string; built lazily by buildUserAgent unless
     * setUserAgent supplied one.
     */
    private static String userAgentSuffix;
    private static String userId;

    /**
     * No-op response callbacks for handler calls made into the page whose replies are ignored.
     */
    private static void onResumeEvent(String value) {
    }

    private static void onShareEvent(String value) {
    }

    /**
     * The pending flag and callback are stored before parsing, so they stay set even when the data
     * fails to parse and nothing is opened.
     */
    private void handleOpenUri(String data, CallBackFunction callback) {
        try {
            wxResponsePending = true;
            wxCallback = callback;
            JSONObject json = new JSONObject(data);
            String uri = json.optString("uri");
            if (TextUtils.isEmpty(new URI(uri).getScheme())) {
                uri = URLDecoder.decode(json.optString("uri"), "utf-8");
            }
            // Share links get a share.click tracking event built from their decoded query, and
            // "&dra_src=h5" is appended, which assumes the uri already has a query string; the
            // native menu path appends "&dra_src=native" instead.
            if (uri.contains("share.drm")) {
                Map<String, String> params = Router.decode(uri);
                EventBus.post(WebActions.buildTrackIntent("share.click", WebActions.buildShareJson(params.get("title"), params.get("description"),params.get("link"),params.get("iconUrl"), false), ""));
                uri = uri+"&dra_src=h5";
            }
            Router.openUri(this, uri);
        } catch (Exception ignored) {
        }
    }

    /**
     * An enabled request replaces all four share fields, and missing keys become "" through
     * optString. The share tap later swaps empty title, link and description for defaults. The
     * menu is rebuilt either way, and no reply is sent to the page.
     */
    private void handleShareMenu(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optBoolean("enable")) {
                shareEnabled = true;
                title = json.optString("title");
                description = json.optString("description");
                iconUrl = json.optString("iconUrl");
                shareLink = json.optString("link");
            } else {
                shareEnabled = false;
            }
            supportInvalidateOptionsMenu();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Replies "success" after storing the flag and "fail" when the data is not a JSON object; a
     * missing "enable" key counts as false.
     */
    private void handleResumeNotification(String value, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(value);
            notifyOnResume = json.optBoolean("enable");
            callback.onCallBack("success");
        } catch (JSONException e) {
            callback.onCallBack("fail");
        }
    }

    /**
     * setActionBarVisible takes a hide flag, so "enable": true shows the bar, while false or a
     * missing key hides it.
     */
    private void handleShowTitleBar(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            setActionBarVisible(!json.optBoolean("enable"));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Runs the subclass close hook before finishing, the same order used by the home button, back
     * press and closewindow links.
     */
    private void handleAppBack(String data, CallBackFunction callback) {
        onCloseRequested();
        finish();
    }

    /**
     * Static, so it uses the application context from AppContext; the url is decoded the same way
     * as in handleOpenUri, and Glide hands the loaded image to SaveImageTarget. No reply is sent
     * to the page.
     */
    private static void handleSaveImage(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            String imageUrl = json.optString("url");
            if (TextUtils.isEmpty(new URI(imageUrl).getScheme())) {
                imageUrl = URLDecoder.decode(json.optString("url"), "utf-8");
            }
            final String url = imageUrl;
            final Context context = AppContext.getContext();
            Glide.with(context)
                    .load(url)
                    .into(new SaveImageTarget(context, url));
        } catch (JSONException | NullPointerException | URISyntaxException | UnsupportedEncodingException e) {
        }
    }

    /**
     * The session id is created on the first call, stored with a synchronous commit, and reused
     * after that, including across launches. JSONObject.put with a null value removes the key, so
     * "uid" is left out until setUserId has been called.
     */
    private static void handleTrackingData(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("devid", DeviceInfo2.getAndroidId());
            json.put("devuuid", InstallationId.getUuid());
            String sessionId = ObjectCache.getDefaultPrefs().getString("SP_KEY_DRA_SESSION_UUID", "");
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID().toString();
                ObjectCache.getDefaultPrefs().edit().putString("SP_KEY_DRA_SESSION_UUID", sessionId).commit();
            }
            json.put("sid", sessionId);
            json.put("uid", userId);
            callback.onCallBack(json.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Below Lollipop this shows a toast and returns without replying to the page.
     */
    private void handleShareScreenshot(final String data, final CallBackFunction callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastHelper.showResource(this, R.string.drweb_low_system_error);
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            String channel = json.optString("channel");
            String qrCode = json.optString("qrCode");
            double x = json.optDouble("x");
            double y = json.optDouble("y");
            double size = json.optDouble("size");
            // x and y give the top-left corner of a square of side size; for example x=10, y=20,
            // size=100 gives RectF(10, 20, 110, 120). Missing keys come back from optDouble as
            // NaN.
            RectF position = new RectF((float) x, (float) y, (float) (x + size), (float) (y + size));
            Completable completable = ScreenshotCapture.capture(webView, url, channel, qrCode, position);
            // Replies "failed" on error and "success" on completion; the observer is also a
            // Disposable, so onDestroy can cancel a capture still running.
            CallbackCompletableObserver callbackCompletableObserver = new CallbackCompletableObserver(throwable -> {
                callback.onCallBack("failed");
            }, () -> {
                callback.onCallBack("success");
            });
            completable.subscribe(callbackCompletableObserver);
            disposables.add(new WeakReference<>((Disposable) callbackCompletableObserver));
        } catch (Exception e) {
            callback.onCallBack("failed");
        }
    }

    /**
     * Stores the callback that share taps reply to; with enable false or missing, taps use the
     * native share flow.
     */
    private void handleInterceptShare(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            shareInterceptEnabled = json.optBoolean("enable", false);
            shareCallback = callback;
        } catch (JSONException ignored) {
        }
    }

    /**
     * Replies "NONE" without the service or an active connected network, "WIFI" only for
     * TYPE_WIFI, and "MOBILE" for any other connected type.
     */
    private void handleNetworkType(String data, CallBackFunction callback) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            callback.onCallBack("NONE");
            return;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            callback.onCallBack("NONE");
            return;
        }
        callback.onCallBack(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    /**
     * Passes null share details; openPage then stores the title as the description, and initViews
     * gets a null share link because the "link" extra exists.
     */
    public static void startPage(Context context, String link, String title) {
        startPageWithDetails(context, link, title, null, null, null);
    }

    public static void startPageWithDetails(Context context, String link, String title, String shareLink, String iconUrl, String description) {
        openPage(context, link, title, shareLink, iconUrl, description);
    }

    /**
     * Any link containing ".pdf", even in its query string, goes to the PDF viewer route instead
     * of this activity. The new-task flag is added only when the context is not an Activity,
     * because starting an activity from a non-activity context needs it.
     */
    private static void openPage(Context context, String link, String title, String shareLink, String iconUrl, String description) {
        if (link.contains(".pdf")) {
            openPdf(context, link);
        } else {
            Intent intent = new Intent(context, WebControllerActivity.class);
            intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", title);
            intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", link);
            intent.putExtra("link", shareLink);
            intent.putExtra("iconUrl", iconUrl);
            intent.putExtra("description", description == null ? title : description);
            intent.putExtra("hideTitleBar", false);
            intent.putExtra("transitionType", 1);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The whole link is URL-encoded as the value of the viewer's link parameter; a failure to
     * encode or open is ignored.
     */
    private static void openPdf(Context context, String link) {
        try {
            Router.openUri(context, "drm-sdk://pdfview.drm/pdfview?link=" + URLEncoder.encode(link, "utf-8"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Each part begins with a space, so the result can be appended directly to the web view's
     * default user-agent string in initViews.
     */
    private static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Android/").append(DeviceInfo2.getSdkVersion());
        sb.append(" ").append(DeviceInfo2.getAppName()).append("/").append(DeviceInfo2.getVersionCode(AppContext.getContext()));
        sb.append(" ClientType/").append(DeviceInfo2.getClientType());
        sb.append(" ChannelId/").append(DeviceInfo2.getChannelName());
        sb.append(" Company/www.company.example WebView/").append("1.5.6");
        sb.append(" Brand/").append(Build.BRAND);
        sb.append(" Model/").append(Build.MODEL);
        return sb.toString();
    }

    /**
     * Builds the suffix once and caches it; an empty or null cached value causes a rebuild on the
     * next call.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgentSuffix)) {
            userAgentSuffix = buildUserAgent();
        }
        return userAgentSuffix;
    }

    /**
     * Empty or null agents are ignored, so the cached suffix is replaced only by a real value.
     */
    public static void setUserAgent(final String agent) {
        if (!TextUtils.isEmpty(agent))
            userAgentSuffix = agent;
    }

    /**
     * Static and shared by all instances; handleTrackingData reads it as "uid" for the page.
     */
    public static void setUserId(final String userId) {
        WebControllerActivity.userId = userId;
    }

    /**
     * Hands WeChat auth codes and share results from the event bus back to the page.
     *
     * @param event The event posted on the bus.
     */
    @Subscribe
    public void onEvent(Intent event) {
        // Called by the bus between the register call in onCreate and the unregister call in
        // onDestroy; events without extras are dropped.
        if (event == null || event.getExtras() == null) {
            return;
        }

        Bundle bundle = event.getExtras();
        // The auth code is delivered only while a DR_OpenUri call is pending; putOpt skips a null
        // code, which leaves the reply as "{}".
        if ("com.solmero.android.account.ACTION_WX_RESPONSE".equals(event.getAction())) {
            try {
                final JSONObject json = new JSONObject();
                json.putOpt("code", bundle.getString("weixinCode"));
                if (wxResponsePending) {
                    wxCallback.onCallBack(json.toString());
                    wxResponsePending = false;
                }
            } catch (JSONException ignored) {
            }
            return;
        }
        // Other events must carry a JSON string under "RESPONSE"; an empty value is ignored, and
        // parse errors are swallowed.
        Object data = bundle.getString("RESPONSE");
        if (TextUtils.isEmpty((String) data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            String action = jsonObject.optString("action");
            String status = jsonObject.optString("status");
            // For these five share channel actions a share.result tracking event is posted. A
            // pending native share is forwarded to the page's onShare handler, and a pending
            // DR_OpenUri callback also gets the same JSON, so one result can reach both.
            if (action.equals("QQ") || action.equals("QQZone") || action.equals("WeiBo") || action.equals("WeiXin") || action.equals("WeiXinZone")) {
                EventBus.post(WebActions.buildTrackIntent("share.result", WebActions.buildStatusJson(action, status), ""));
                jsonObject.putOpt("action", action);
                jsonObject.putOpt("status", status);
                data = jsonObject.toString();
                if (!TextUtils.isEmpty((String) data) && sharePending) {
                    this.webView.callHandler("onShare", (String) data, WebControllerActivity::onShareEvent);
                    sharePending = false;
                }
                if (!TextUtils.isEmpty((String) data) && wxResponsePending) {
                    wxCallback.onCallBack((String) data);
                    wxResponsePending = false;
                    return;
                }
            }
            // Responses with any other action reach only a pending DR_OpenUri callback, which is
            // cleared after one delivery.
            if (wxResponsePending && !TextUtils.isEmpty((String) data)) {
                wxCallback.onCallBack((String) data);
                wxResponsePending = false;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 24 and above, the locale from LocaleHelper is read before inflation and put back
        // afterwards if setContentView changed it, so the app keeps its chosen locale.
        boolean isCustomLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (!isCustomLocale) {
            setContentView(R.layout.drweb_activity_webview);
        } else {
            Resources resources = getResources();
            Locale appLocale = LocaleHelper.getLocale(resources);
            setContentView(R.layout.drweb_activity_webview);
            if (!LocaleHelper.getLocale(resources).equals(appLocale)) {
                Configuration conf = resources.getConfiguration();
                if (conf != null && appLocale != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        conf.setLocale(appLocale);
                    } else {
                        conf.locale = appLocale;
                    }
                }
                resources.updateConfiguration(conf, resources.getDisplayMetrics());
            }
        }

        // Registration comes after initViews, so webView is already assigned whenever onEvent
        // calls into it.
        initViews();

        EventBus.register(this);
    }

    /**
     * Subclass hook; it runs after the clients and handlers are set up, but before the user agent,
     * storage settings and the first load.
     */
    protected void onWebViewReady(WebView webView) {
    }

    /**
     * Reads the intent extras, wires the pull-to-refresh header, configures the web view clients
     * and bridge handlers, and then starts the load; the load must come last because every setting
     * it depends on is applied before it.
     */
    protected void initViews() {
        if (WebConfig.isEnabled()) {
            refreshView = (RefreshView) findViewById(R.id.refreshView);
            OnHeaderRefreshListener listener = this::reloadPage;
            refreshView.refreshHeader = WebConfig.getRefreshView(refreshView.context);
            refreshView.refreshHeader.setOnRefreshListener(listener);
            refreshView.header = refreshView.refreshHeader.createView();
            refreshView.refreshOffset = refreshView.refreshHeader.getHeaderHeight();
            // The header is placed first and pulled above the content by a negative top margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshView.refreshOffset);
            params.topMargin = -refreshView.refreshOffset;
            refreshView.addView(refreshView.header, 0, params);
            // After the header is inserted at index 0, index 1 holds what was the layout's first
            // child, and it becomes the refresh target only if it is a WebView.
            if (refreshView.getChildCount() > 1) {
                View child = refreshView.getChildAt(1);
                if (child instanceof WebView) {
                    refreshView.webView = (WebView) child;
                }
            }
        }

        webView = (BridgeWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The namespaced extras written by openPage are read first, with plain "title" and "url"
        // as fallbacks for other launchers.
        title = getIntent().getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        url = getIntent().getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        // hasExtra is true even for a null value, so openPage's null share link stays null and
        // does not fall back to url, which leaves shareEnabled false.
        if (getIntent().hasExtra("link")) {
            shareLink = getIntent().getStringExtra("link");
        } else {
            shareLink = url;
        }
        description = getIntent().getStringExtra("description");
        iconUrl = getIntent().getStringExtra("iconUrl");
        transitionType = getIntent().getIntExtra("transitionType", 1);
        postData = getIntent().getStringExtra("postData");
        // A url containing "hideTitleBar" decides on its own: only the query value "true" hides
        // the bar, and the extra is then not consulted at all.
        if (!TextUtils.isEmpty(url) && url.contains("hideTitleBar")) {
            Map<String, String> params = Router.decode(url);
            String value = params.get("hideTitleBar");
            if (!TextUtils.isEmpty(value) && value.equals("true")) {
                hideTitleBar = true;
            }
        } else if (getIntent().hasExtra("hideTitleBar")) {
            hideTitleBar = getIntent().getBooleanExtra("hideTitleBar", false);
        }

        setActionBarVisible(hideTitleBar);

        // Share starts enabled only when all four share fields are non-empty; DR_ShareMenu can
        // change this later.
        shareEnabled = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareLink) && !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(iconUrl);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The bridge's own handling runs first and consumes its message URLs; only other
                // URLs reach shouldOverrideUrl.
                if (super.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
                return shouldOverrideUrl(webView, url);
            }

            @Override
            public final void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
            }

            @Override
            public final void onPageFinished(WebView webView, String url) {
                pageLoaded = true;
                ActionBar actionBar = getSupportActionBar();
                // transitionType 2 hides the up arrow on the first page; once there is back
                // history, the arrow is shown again.
                if (!webView.canGoBack() && transitionType == 2) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                } else {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                // Rebuilds the menu because pageLoaded has just become true and the share item may
                // now be allowed.
                supportInvalidateOptionsMenu();

                if (WebConfig.getRefreshView(WebControllerActivity.this).isRefreshing()) {
                    WebConfig.getRefreshView(WebControllerActivity.this).onRefreshComplete();
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar is hidden; any lower value shows it again and updates it, so a
                // new navigation brings it back.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                if (WebConfig.getRefreshView(WebControllerActivity.this).isRefreshing()) {
                    WebConfig.getRefreshView(WebControllerActivity.this).setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }

            @Override
            public final void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // An empty page title falls back to the launch title, or to the app name, through
                // getTitleOrDefault.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    setTitle(getTitleOrDefault());
                }
            }

            @JavascriptInterface
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            @JavascriptInterface
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (StringUtils.isEmpty(acceptType))
                    acceptType = "image/*";
                i.setType(acceptType);
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @JavascriptInterface
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (StringUtils.isEmpty(acceptType))
                    acceptType = "image/*";
                i.setType(acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // fileChooserParams is ignored and only images are offered. Returning true commits to
            // calling filePathCallback, which onActivityResult does even when the chooser is
            // cancelled.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                fileCallbackArray = filePathCallback;
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getContentIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_ARRAY);
                return true;
            }

            // Every prompt is confirmed at once with no value, and returning true means no prompt
            // dialog is shown.
            @Override
            public boolean onJsPrompt(WebView view, String url, String msg, String defaultValue, JsPromptResult result) {
                result.confirm();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);

            }
        });

        // The DefaultHandler answers messages sent without a handler name; each named handler
        // below maps a page call to one of the handler fields.
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("DR_OpenUri", openUriHandler);
        webView.registerHandler("DR_ShareMenu", shareMenuHandler);
        webView.registerHandler("DR_EnableOnResumeNotification", resumeNotificationHandler);
        webView.registerHandler("DR_ShowTitleBar", showTitleBarHandler);
        webView.registerHandler("DR_OnAppBack", appBackHandler);
        webView.registerHandler("DR_SaveImageToAlbum", saveImageHandler);
        webView.registerHandler("DR_GetTrackingData", trackingDataHandler);
        webView.registerHandler("DR_InterceptShareAction", interceptShareHandler);
        webView.registerHandler("DR_ShareScreenshot", shareScreenshotHandler);
        webView.registerHandler("DR_GetNetworkType", networkTypeHandler);

        // Remote web-contents debugging is switched on only for debuggable builds, and only once
        // AppContext is set up.
        if (AppContext.isInitialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        onWebViewReady(webView);
        // The suffix is built with the same logic as getUserAgent, so pages see the web view's
        // default agent followed by the app details.
        final String originalAgent = webView.getSettings().getUserAgentString();
        String userAgent;
        if (TextUtils.isEmpty(userAgentSuffix)) {
            userAgentSuffix = buildUserAgent();
            userAgent = originalAgent + userAgentSuffix;
        } else {
            userAgent = originalAgent + userAgentSuffix;
        }
        webView.getSettings().setUserAgentString(userAgent);

        configureWebSettings();

        // url is loaded even when null or empty, because only postData decides between GET and
        // POST.
        if (StringUtils.isEmpty(postData)) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData.getBytes());
        }
    }

    private void reloadPage() {
        webView.reload();
    }

    /**
     * The argument means hide, so true hides the bar; it does nothing when the theme has no
     * support action bar.
     */
    private void setActionBarVisible(boolean hide) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (hide) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    /**
     * Public and final, and it can be called again; it returns early before webView is assigned.
     * The database path is set only below KitKat.
     */
    public final void configureWebSettings() {
        if (webView == null)
            return;
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is kept under the cache directory, so the system may clear it along with
        // other cached files.
        String storagePath = getCacheDir().getAbsolutePath() + "/localstorage/";
        webView.getSettings().setAppCachePath(storagePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setDatabasePath(getFilesDir().getParent() + "/databases/localstorage/");
        }
    }

    /**
     * Posts page.start tracking with the current url, then replays the shared pending event and
     * the opt-in resume notification into the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.post(WebActions.buildTrackIntent("page.start", "", url));
        if (!TextUtils.isEmpty(pendingEventName) && pendingEventCallback != null) {
            webView.callHandler(pendingEventName, pendingEventData, pendingEventCallback);
        }
        if (notifyOnResume) {
            webView.callHandler("DR_SendNotification", "onResume", WebControllerActivity::onResumeEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.post(WebActions.buildTrackIntent("page.end", "", url));
    }

    /**
     * Destroys the web view, clears the shared pending event so a later instance does not replay
     * it, unregisters from the bus, and disposes screenshot captures still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        pendingEventName = "";
        pendingEventData = "";
        pendingEventCallback = null;
        EventBus.unregister(this);
        for (WeakReference<Disposable> wrd : disposables) {
            Disposable disposable = wrd.get();
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }
    }

    protected void onCloseRequested() {

    }

    /**
     * Stores the app name into title when it is empty, so a later share also uses it.
     */
    public final String getTitleOrDefault() {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        return title;
    }

    /**
     * Returning true stops the web view from loading the URL. Any exception, including a null
     * scheme reaching equalsIgnoreCase, returns false, so the web view loads the URL itself.
     */
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        try {
            lastUrl = url;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (url.toLowerCase().startsWith("https://closewindow")) {
                onCloseRequested();
                finish();
                return true;
            }
            // On API 23 and above without the permission, this only requests it;
            // onRequestPermissionsResult places the call to lastUrl once it is granted.
            if (scheme.equalsIgnoreCase("tel")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                    } else {
                        WebActions.callPhone(this, url);
                    }
                } else {
                    WebActions.callPhone(this, url);
                }
                return true;
            }
            if (scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS);
                    } else {
                        WebActions.sendSms(this, url);
                    }
                } else {
                    WebActions.sendSms(this, url);
                }
                return true;
            }
            // Both "mailto" and "email" links are rebuilt as a "mailto:" URI from the
            // scheme-specific part; a failure to start an app is ignored.
            if (scheme.equalsIgnoreCase("mailto") || scheme.equalsIgnoreCase("email")) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + uri.getSchemeSpecificPart())));
                } catch (Exception ignored) {
                }
                return true;
            }
            // backUpdate takes precedence over closeSelf, which accepts "1" or "true"; either flag
            // is acted on in onActivityResult under REQ_CODE_BACK_UPDATE. If routing throws, the
            // web view loads the link itself and url is updated.
            if (scheme.equals("solmero")) {
                try {
                    Map<String, String> params = Router.decode(url);
                    String backUpdate = params.get("backUpdate");
                    String closeSelf = params.get("closeSelf");
                    if (Boolean.parseBoolean(backUpdate)) {
                        backUpdateRequested = true;
                    } else if ("1".equals(closeSelf) || Boolean.parseBoolean(closeSelf)) {
                        closeSelfRequested = true;
                    }
                    Router.openUri(this, url, true);
                    return true;
                } catch (Exception ignored) {
                }
                this.url = url;
                return false;
            } else if (scheme.startsWith("http")) {
                if (url.contains(".pdf")) {
                    openPdf(this, url);
                    return true;
                } else {
                    this.url = url;
                    return false;
                }
            }
            // Any other scheme is handed to the system
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the first grant result is checked; a grant replays lastUrl as a call or SMS, and a
     * denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebActions.callPhone(this, lastUrl);
                } else {
                    Log.e(TAG, "Permission denied!");
                }
                return;
            }
            case REQUEST_SEND_SMS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebActions.sendSms(this, lastUrl);
                } else {
                    Log.e(TAG, "Permission denied!");
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A cancelled single chooser passes null, and a cancelled array chooser passes an empty array;
     * each callback is then set to null so the next chooser can set its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != fileCallback) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
                return;
            }

        } else if (requestCode == FILECHOOSER_RESULTCODE_ARRAY) {
            if (null != fileCallbackArray) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    fileCallbackArray.onReceiveValue(new Uri[]{result});
                } else {
                    fileCallbackArray.onReceiveValue(new Uri[]{});
                }
                fileCallbackArray = null;
            }
        } else if (requestCode == REQ_CODE_BACK_UPDATE) {
            // backUpdate reloads the current page; otherwise closeSelf runs the close hook and
            // finishes.
            if (backUpdateRequested) {
                webView.reload();
            } else if (closeSelfRequested) {
                onCloseRequested();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The share item appears only after a page has loaded with sharing enabled. A non-zero theme
     * value goes to setIcon(int), which takes a drawable resource id; otherwise the configured
     * background is used, and icon failures are ignored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (pageLoaded && shareEnabled) {
            getMenuInflater().inflate(R.menu.drweb_forum_share, menu);
            MenuItem shareMenuItem = menu.findItem(R.id.actionbar_menu_share);
            try {
                if (WebConfig.getThemeColor() != 0) {
                    shareMenuItem.setIcon(WebConfig.getThemeColor());
                } else if (WebConfig.getBackground() != null) {
                    shareMenuItem.setIcon(WebConfig.getBackground());
                }
            } catch (Exception ignored) {
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Instrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The up button closes the page through the hook instead of going back in web history; the
        // click result is passed to VdsAgent before returning.
        if (item.getItemId() == android.R.id.home) {
            onCloseRequested();
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        if (item.getItemId() == R.id.actionbar_menu_share) {
            // When the page intercepts sharing, it gets "{}" and does its own share; otherwise
            // sharePending is set first so the result event reaches onShare.
            if (shareInterceptEnabled) {
                shareCallback.onCallBack("{}");
            } else {
                sharePending = true;
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(shareLink)) {
                    shareLink = getString(R.string.drweb_shareDefaultLink);
                }
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.drweb_shareDefaultDescription);
                }
                // Without an icon, no share is opened, but sharePending stays set.
                if (TextUtils.isEmpty(iconUrl)) {
                    Log.e(TAG, "share icon url is null!");
                } else {
                    try {
                        // Each value is form-encoded, so a title "A B" becomes "A+B" in the router
                        // query.
                        String publicInfoParams = "drm-sdk://share.drm/share?title="
                                + URLEncoder.encode(title, "utf-8")
                                + "&description=" + URLEncoder.encode(description, "utf-8")
                                + "&link=" + URLEncoder.encode(shareLink, "utf-8")
                                + "&iconUrl=" + URLEncoder.encode(iconUrl, "utf-8");
                        Router.openUri(this, publicInfoParams + "&dra_src=native");
                        EventBus.post(WebActions.buildTrackIntent("share.click", WebActions.buildShareJson(title, description, shareLink, iconUrl, true), ""));
                    } catch (Exception ignored) {
                    }
                }
            }
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handleResult = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handleResult));
        return handleResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back in web history when it can; otherwise the default handling goes
        // on to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With no web history left, the close hook runs before the activity is finished by the
        // default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onCloseRequested();
            super.onBackPressed();
        }
    }
}
