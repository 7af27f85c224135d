/*
 * Hosts a WebView page whose address, title, share data and options arrive as intent extras
 * written by the static starters, all of which funnel into startWebPageFull. initContent reads
 * those extras into fields, configures the view, and either loads at once or logs in first: with a
 * stored gesture password it sends a credential login request, otherwise it opens the login screen
 * for a result. onActivityResult and isResponseHandled close that loop by loading the page on
 * success or finishing the screen. shouldOverrideUrl hands off deep links and tel, sms and mailto
 * links, or restarts the login step, and an optional footer bar drives back, forward, share,
 * refresh and stop.
 */
package com.solmero.lender.ui.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.context.UserProfileUtils;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.apache.http.util.EncodingUtils;

import solmero.com.R;

import com.solmero.lender.common.v3.UniqueIds;
import unnamed.TabNavigator;
import unnamed.LoginCallback;
import unnamed.WebPageClient;
import unnamed.ProgressChromeClient;
import unnamed.ShareJsInterface;
import com.solmero.android.common.UrlHelper;
import unnamed.AppInfo;
import unnamed.Logger;
import com.solmero.android.util.extra.StringUtils;
import unnamed.GesturePasswordManager;
import unnamed.DeepLinkHandler;
import unnamed.PushSession;
import unnamed.CredentialLoginRequest;
import unnamed.SessionManager;
import unnamed.ShareHelper;
import unnamed.ShareContent;
import com.solmero.android.widgets.ToastHelper;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Codes come from UniqueIds once per class load, so the login and file chooser results can be
     * told apart in onActivityResult.
     */
    private static final int loginRequestCode = UniqueIds.nextIdA();
    private static final int fileChooserRequestCode = UniqueIds.nextIdA();
    private static final int reservedRequestCode = UniqueIds.nextIdA();

    /**
     * Pending file pick; onActivityResult hands it the chosen Uri, or null, and then clears it.
     */
    private ValueCallback<Uri> filePathCallback;

    @Res(R.id.progressBar)
    public ProgressBar progressBar;

    @Res(R.id.webview)
    public WebView webview;

    public String title;
    public String url;
    /**
     * When non-empty, loadUrl sends a POST with this as the body instead of a plain load.
     */
    protected String postData;

    protected boolean needLoginState;
    public String shareTitle;
    public String shareDescription;
    public String shareLink;
    public String shareIconUrl;
    protected boolean enableShare;
    /**
     * Read from the intent in initContent; no code shown here reads it afterwards.
     */
    protected boolean shouldCaptureLoginUrl;

    public static void startWebPageSimple(Context context, String path,
            String title, boolean showFooterBar) {
        // Passes the title as the share description and no share link.
        startWebPage(context, path, title, null, title, showFooterBar);
    }

    // The older settings screens' names for the starters.

    public static void start(Context context, String path, String title, boolean showFooterBar,
            boolean enableShare) {
        startWebPageWithTitle(context, path, title, showFooterBar, enableShare);
    }

    public static void open(Context context, String path, String title, boolean showFooterBar) {
        startWebPageSimple(context, path, title, showFooterBar);
    }

    /**
     * Shares with the given link and description but with the share button flag off.
     */
    public static void startWebPage(Context context, String path, String title,
            String link, String description, boolean showFooterBar) {
        startWebPageWithShare(context, path, title, link, description,
                showFooterBar, false);
    }

    public static void startWebPageWithTitle(Context context, String path,
            String title, boolean showFooterBar, boolean enableShare) {
        // Reuses the title as the share description.
        startWebPageWithShare(context, path, title, null, title,
                showFooterBar, enableShare);
    }

    public static void startWebPageWithShare(Context context, String path,
            String title, String shareLink, String shareDescription,
            boolean showFooterBar, boolean enableShare) {
        startWebPageFull(context, path, title, shareLink, shareDescription,
                showFooterBar, enableShare, false);
    }

    public static void startWebPageWithLoginState(Context context, String path,
            String title, boolean showFooterBar,
            boolean enableShare, boolean needLoginState) {
        // The only starter that can ask for a login before loading.
        startWebPageFull(context, path, title, null, title, showFooterBar,
                enableShare, needLoginState);
    }


    /**
     * The only starter that builds the Intent; a null description falls back to the title.
     * shareIconUrl, postData, shouldCaptureLoginUrl and showActionShareMenu are never put here, so
     * they read as null or false unless another caller adds them.
     */
    public static void startWebPageFull(Context context, String path,
            String title, String shareLink, String shareDescription,
            boolean showFooterBar, boolean enableShare, boolean needLoginState) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(
                "com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE",
                title);
        intent.putExtra(
                "com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK",
                path);
        // Always put, even when null, so hasExtra("shareLink") in initContent is true for these
        // intents and the fallback to url applies only to intents built elsewhere.
        intent.putExtra("shareLink", shareLink);
        if (shareDescription == null)
            shareDescription = title;
        intent.putExtra("description", shareDescription);
        intent.putExtra("showFooterbar", showFooterBar);
        intent.putExtra("enableShare", enableShare);
        intent.putExtra("needLoginState", needLoginState);
        context.startActivity(intent);
    }

    /**
     * Hook for subclasses; it runs after the built-in settings and clients are applied and before
     * the user agent is changed and the page loads.
     */
    protected void configureWebView(WebView view) {/* override me */}

    @Override
    public void initContent(Bundle savedInstanceState) {
        title = getIntent()
                .getStringExtra(
                        "com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE");
        url = getIntent().getStringExtra(
                "com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK");
        // Starts as the page title, which may be null until getPageTitle fills it.
        shareTitle = title;
        if (getIntent().hasExtra("shareLink"))
            shareLink = getIntent().getStringExtra("shareLink");
        else
            shareLink = url;
        shareDescription = getIntent().getStringExtra("description");
        shareIconUrl = getIntent().getStringExtra("shareIconUrl");
        postData = getIntent().getStringExtra("postData");
        needLoginState = getIntent().getBooleanExtra("needLoginState", false);

        showFooterBar = getIntent().getBooleanExtra("showFooterbar", false);
        enableShare = getIntent().getBooleanExtra("enableShare", false);
        shouldCaptureLoginUrl = getIntent().getBooleanExtra("shouldCaptureLoginUrl", false);

        showActionShareMenu = getIntent().getBooleanExtra("showActionShareMenu", false);

        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // Every load skips the cache, so each visit fetches from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(createWebViewClient());
        // Page scripts reach ShareJsInterface through the global name DR_Share.
        webview.addJavascriptInterface(new ShareJsInterface(this), "DR_Share");
        WebChromeClient chromeClient = createChromeClient();
        VdsAgent.setWebChromeClient(webview, chromeClient);

        configureWebView(webview);
        
        // 在useragent中添加 android 信息和版本，以便于h5处理
        String agent = webview.getSettings().getUserAgentString() + "Android/"
                + AppInfo.getOsVersion() + " SolmeroLenderAndroid/"
                + AppInfo.getAppVersion(this) + " ClientType/"
                + AppInfo.getClientType() + " ChannelId/"
                + AppInfo.getChannelId();
        webview.getSettings().setUserAgentString(agent);
        // getPageTitle falls back to the app name when no title extra was given.
        setTitle(getPageTitle());

        // Logs in first when the page needs a login and the user is logged out, or when the
        // session is flagged for re-login while still logged in; otherwise it loads directly.
        if ((needLoginState && !SessionManager.getInstance().isLoggedIn())
                || (SessionManager.needsRelogin() && SessionManager.getInstance().isLoggedIn())) {
            checkLoginAndLoad();
        } else {
            loadUrl();
        }

        // Tracks the starting address, before any in-page navigation.
        PushSession.track(url);
        Logger.info("WebView", "link: " + url);

        if (showFooterBar) {
            btnGoBack.setOnClickListener(this);
            btnGoForward.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            btnRefresh.setOnClickListener(this);
            btnStop.setOnClickListener(this);

            // Back and forward start disabled, and refresh stays hidden until setNavigationState
            // changes them.
            btnGoBack.setEnabled(false);
            btnGoForward.setEnabled(false);
            btnRefresh.setVisibility(View.GONE);
            // Share stays usable when either a share link exists or sharing was asked for
            // explicitly; with enableShare true and no link, share takes the current page address.
            if (StringUtils.isEmpty(shareLink)
                    && !enableShare) {
                btnShare.setEnabled(false);
            } else {
                btnShare.setEnabled(true);
            }
        } else {
            layoutFooter.setVisibility(View.GONE);
        }
        // the older web screens' own set-up step
        initViews(savedInstanceState);
    }

    public void onLoginSuccess() {
        // Hides the spinner shown by checkLoginAndLoad before loading the page.
        dismissLoading(true);
        loadUrl();
    }

    private void loadUrl() {
        // A null or empty postData gives a plain load; otherwise the body is postData turned into
        // bytes by EncodingUtils.
        if (StringUtils.isEmpty(postData))
            webview.loadUrl(url);
        else
            webview.postUrl(url,
                    EncodingUtils.getBytes(postData, "BASE64"));
    }

    private void startLoginActivity() {
        ToastHelper.showResource(WebViewActivity.this, R.string.web_login_required);
        Intent intent = new Intent(WebViewActivity.this,
                AccountLoginActivity.class);
        intent.putExtra("requestToken", true);
        // The result comes back to onActivityResult under loginRequestCode.
        startActivityForResult(intent, loginRequestCode);
    }

    private void checkLoginAndLoad() {
        // Every later path ends this spinner: a successful login, a failed login that finishes the
        // screen, or a lost connection.
        showLoading();
        String password = GesturePasswordManager.getInstance()
                .getPassword();
        // With no stored password the stored state is cleared and the user must log in by hand;
        // otherwise the password is sent as the access token with the saved user id.
        if (password == null) {
            GesturePasswordManager.getInstance().clear();
            startLoginActivity();
        } else {// 密码不为空试图用密码登录
            loginWithCredentials(password,
                    UserProfileUtils.getInstance().getUserId());
        }
    }

    private void loginWithCredentials(String accessToken, String id) {
        LoginCallback callback = new LoginCallback(this);
        sendRequest(new CredentialLoginRequest(accessToken, id), callback);
    }

    @Override
    public boolean isResponseHandled(APIResponse<? extends JSONDeserializable> response) {
        // Claims only responses from the token login path and returns false for every other path.
        if (response.getParser().getPath().equals("api/v2/users/login/token")) {
            handleTokenError(response);
            return true;
        }
        return false;
    }

    private void handleTokenError(APIResponse<?> response) {
        // A lost connection closes the screen; any other result falls back to the manual login
        // screen.
        if (response.getResultCode() == APIResponse.ResultCode.NoConnection) {
            RequestUtils.onNoConnection(this);
            ToastHelper.showResource(this,
                    R.string.web_no_connection);
            dismissLoading(true);
            finish();
        } else {
            startLoginActivity();
        }
    }
    
    public boolean shouldOverrideUrl(WebView view, String url) {
        try {
            Logger.debug("WebView", "onShouldOverrideUrl: " + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Checks run in order: deep links first, then tel, sms and mailto schemes, then the
            // two login markers; anything left is recorded and loads in place.
            if (DeepLinkHandler.handle(this, url)) {
                return true;
            } else if (scheme.equalsIgnoreCase("tel")
                    || scheme.equalsIgnoreCase("sms")
                    || scheme.equalsIgnoreCase("mailto")) {// 处理拨打电话、send sms、mailto协议的链接都交给系统打电话的work
                TabNavigator.open((Context) this, url);
                return true;
            } else {
                if (url != null && url.contains("action=login")) {
                    checkLoginAndLoad();
                    return true;
                }
                if (url.startsWith(UrlHelper.resolveUrl("h5/login"))) {
                    checkLoginAndLoad();
                    return true;
                }
                // Recording the address means a later login-triggered loadUrl loads this page
                // rather than the starting one.
                this.url = url;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Returning false lets the WebView load the address itself, including after a caught
        // exception.
        return false;
    }

    public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hook for subclasses; the base always returns false.
        return false;
    }

    public void onPageFinished(WebView view, String url) {/* override me */}

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview2;
    }

    public String getPageTitle() {
        if (title == null) {
            title = getString(R.string.txt_string_app_name);
        }
        return title;
    }

    protected WebChromeClient createChromeClient() {
        return new ProgressChromeClient(this);
    }

    protected WebViewClient createWebViewClient() {
        return new WebPageClient(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login is checked first; any result other than LOGIN_RESULT, such as backing out, closes
        // the screen.
        if (requestCode == loginRequestCode) {
            if (resultCode == AccountLoginActivity.LOGIN_RESULT) {
                onLoginSuccess();
            } else {
                dismissLoading(true);
                finish();
            }
        } else if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            // Delivers null when the pick was cancelled or returned no data, so the page's file
            // input is released either way.
            Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        } else if (resultCode == 100001) {
            if (webview != null)
                webview.reload();
        } else if (resultCode == 100000) {
            onBackPressed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exposes the code so a file pick started elsewhere is routed back to filePathCallback here.
     */
    public static int getFileChooserRequestCode() {
        return fileChooserRequestCode;
    }

    private void setNavigationState(boolean enable) {
        // Back and forward follow the WebView's history whatever the flag; true shows refresh and
        // hides stop, false does the reverse.
        btnGoBack.setEnabled(webview.canGoBack());
        btnGoForward.setEnabled(webview.canGoForward());
        btnRefresh.setVisibility(enable ? View.VISIBLE : View.GONE);
        btnStop.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Res(R.id.layout_footer)
    private View layoutFooter;
    @Res(R.id.btnGoBack)
    private ImageView btnGoBack;
    @Res(R.id.btnGoForward)
    private ImageView btnGoForward;
    @Res(R.id.btnShare)
    private ImageView btnShare;
    @Res(R.id.btnRefresh)
    private ImageView btnRefresh;
    @Res(R.id.btnStop)
    private ImageView btnStop;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btnGoBack) {
            webview.goBack();
        } else if (v == btnGoForward) {
            webview.goForward();
        } else if (v == btnShare) {
            share(this.shareTitle, this.shareDescription, this.shareLink, this.shareIconUrl);
        } else if (v == btnRefresh) {
            // Reload swaps in the stop button, and stop brings refresh back.
            webview.reload();
            setNavigationState(false);
        } else if (v == btnStop) {
            webview.stopLoading();
            setNavigationState(true);
        }
    }

    /**
     * Set from the intent in initContent and read again when the options menu is built.
     */
    public boolean showFooterBar;

    public boolean showActionShareMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getTitleBar().setNavigationIcon(R.drawable.ic_action_up);

        // The action bar share item appears only without a footer bar, so two share controls never
        // show at once.
        if (!showFooterBar && showActionShareMenu) {
            getMenuInflater().inflate(R.menu.web_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        webview.getSettings().setBuiltInZoomControls(false);
        // Hidden and destroyed before the base teardown runs.
        webview.setVisibility(View.GONE);
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only at its start does the key close the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.action_share) {
            share(this.shareTitle, this.shareDescription, this.shareLink, this.shareIconUrl);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void share(String title, String description, String link, String iconUrl) {
        // A null link falls back to the current page address, and a null title to the title field,
        // which getPageTitle may have set to the app name.
        if (link == null)
            link = webview.getUrl();
        if (title == null)
            title = this.title;

        ShareHelper.share(this, new ShareContent(link, iconUrl, title, description));
    }
}
