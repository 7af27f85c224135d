/* Stand-in for JsBridge (not served): a small working bridge over android.webkit.WebView; only the members the app calls. */
package com.github.lzyzsd.jsbridge;

/** Handles a message the page sends; the function carries the answer back to the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
