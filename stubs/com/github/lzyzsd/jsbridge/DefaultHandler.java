/* Stand-in for JsBridge (not served): a small working bridge over android.webkit.WebView; only the members the app calls. */
package com.github.lzyzsd.jsbridge;

/** Handles the page's messages that name no handler: it answers at once, with no data, so the page's callback runs. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
