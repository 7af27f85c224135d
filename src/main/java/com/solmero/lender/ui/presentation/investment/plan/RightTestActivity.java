/*
 * Hosts a questionnaire web page in the shared web controller screen, with the screen themed
 * through the skin library. Callers launch it with an intent that carries the resolved page URL.
 * onCreate applies the skinned status bar and window background before setting the layout. The
 * page then reports its state through a JavaScript bridge. It signals success by navigating to a
 * marker URL, which sets an OK result, posts an event and closes the screen.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.analytics.AnalyticsTracker;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatThemeUtils;

/**
 * 权限问卷测试
 */
public class RightTestActivity extends WebControllerActivity {

    /**
     * Last value the page passed to hideComplete; each update is followed by an options menu
     * rebuild.
     */
    private boolean questionCompleted;
    /**
     * Relative path, turned into a full URL by UrlHelper.resolveUrl each time a launch intent is
     * built.
     */
    private static final String RIGHT_URL = "/mkt/ldm/lender-risk-evaluation-h5/index.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The skin factory must be installed before super.onCreate inflates anything, because a
        // LayoutInflater accepts a factory only once.
        LayoutInflaterCompat.setFactory(getLayoutInflater(),
                skin.support.app.SkinCompatDelegate.create(this));
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21. The theme's statusBarColor is tried first and
        // colorPrimaryDark is the fallback; if neither resolves, the status bar keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int solidColor = SkinCompatThemeUtils.getThemeAttrResId(this, android.R.attr.statusBarColor);
            int solidColor2 = SkinCompatThemeUtils.getThemeAttrResId(this, R.attr.colorPrimaryDark);
            if (SkinCompatHelper.checkResourceId(solidColor) != 0) {
                getWindow().setStatusBarColor(skin.support.content.res.SkinCompatResources.getColor(this, solidColor));
            } else if (SkinCompatHelper.checkResourceId(solidColor2) != 0) {
                getWindow().setStatusBarColor(skin.support.content.res.SkinCompatResources.getColor(this, solidColor2));
            }
        }

        int solidColor3 = SkinCompatThemeUtils.getThemeAttrResId(this, android.R.attr.windowBackground);
        if (SkinCompatHelper.checkResourceId(solidColor3) != 0) {
            String colorName = getResources().getResourceTypeName(solidColor3);
            // The resource type picks the loader: a color is wrapped in a ColorDrawable, while
            // drawable and mipmap resources are loaded directly. Any other type leaves the window
            // background unchanged.
            if ("color".equals(colorName)) {
                ColorDrawable mColorDrawable = new ColorDrawable(skin.support.content.res.SkinCompatResources.getColor(this, solidColor3));
                getWindow().setBackgroundDrawable(mColorDrawable);
            } else if ("drawable".equals(colorName)) {
                Drawable mDrawable = skin.support.content.res.SkinCompatResources.getDrawable(this, solidColor3);
                getWindow().setBackgroundDrawable(mDrawable);
            } else if ("mipmap".equals(colorName)) {
                Drawable mMipmap = skin.support.content.res.SkinCompatResources.getMipmap(this, solidColor3);
                getWindow().setBackgroundDrawable(mMipmap);
            }
        }

        setContentView(solmero.com.R.layout.activity_qualification_test);

        // Calls the parent's version explicitly, because this class overrides initViews with an
        // empty body, so a plain initViews() call would do nothing.
        super.initViews();

        configureWebSettings();

        Toolbar toolbar = (Toolbar) findViewById(solmero.com.R.id.toolbar);
        // The up icon is loaded through skin resources so it follows the active skin.
        toolbar.setNavigationIcon(skin.support.content.res.SkinCompatResources.getDrawable(this, solmero.com.R.drawable.lender4_ic_up));
        setSupportActionBar(toolbar);
    }

    /**
     * Get start Activity Intent.
     *
     * @param context Context.
     * @return Intent.
     */
    public static Intent createIntent(Context context) {
        String url = UrlHelper.resolveUrl(RIGHT_URL);
        Intent intent = new Intent(context, RightTestActivity.class);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", url);
        return intent;
    }

    /**
     * Start activity.
     * @param context Context.
     */
    public static void start(final Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Start activity for result.
     *
     * @param activity Activity.
     * @param requestCode requestCode.
     */
    public static void startForResult(final Activity activity, int requestCode) {
        // Builds the same intent as createIntent but launches it for a result, so the caller
        // receives RESULT_OK on success.
        String url = UrlHelper.resolveUrl(RIGHT_URL);
        Intent intent = new Intent(activity, RightTestActivity.class);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Left empty so any dispatch to initViews does nothing here; the real setup runs once through
     * super.initViews in onCreate, after the layout is set.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void onWebViewReady(WebView webView) {
        // Exposes the bridge to page scripts as DR_Question; only its @JavascriptInterface method,
        // hideComplete, is callable from the page.
        webView.addJavascriptInterface(new QuestionJsInterface(), "DR_Question");
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        // The page signals a passed test by navigating to a URL containing this marker
        if (!TextUtils.isEmpty(url)
                && url.contains("qualificationTestSuccess")) {
            AnalyticsTracker.logClick("B1103", "P1028");
            // The result must be set before finish so a startForResult caller sees RESULT_OK. The
            // broadcast also reaches listeners that did not start this screen. Returning true
            // keeps the WebView from loading the marker URL.
            setResult(Activity.RESULT_OK);

            Intent successIntent = new Intent("com.solmero.action.Qualification");
            successIntent.putExtra("extraData", true);
            EventBus.post(successIntent);
            finish();
            return true;
        } else {
            return super.shouldOverrideUrl(view, url);
        }
    }

    /**
     * 前端提供的Js交互
     */
    final class QuestionJsInterface {
        @JavascriptInterface
        public final void hideComplete(boolean complete) {
            // Stores the page's flag, then asks for the options menu to be rebuilt so it can
            // reflect the new value.
            questionCompleted = complete;
            invalidateOptionsMenu();
        }
    }
}
