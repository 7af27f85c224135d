/* Stand-in for JsBridge (not served): a small working bridge over android.webkit.WebView; only the members the app calls. */
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a bridge message. */
public interface CallBackFunction {
    void onCallBack(String data);
}
