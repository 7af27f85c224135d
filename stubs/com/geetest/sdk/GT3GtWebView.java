/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

import android.content.Context;
import android.webkit.WebView;

/** The web view that shows the captcha page. */
public class GT3GtWebView extends WebView {

    /** Page events: loaded, closed, and a load error or timeout. */
    public interface GtWebViewListener {
        void onLoaded();

        void onClosed();

        void onError(String errorCode, Boolean ready);
    }

    public GT3GtWebView(Context context) {
        super(context);
    }
}
