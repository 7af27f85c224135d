/* Stand-in for JsBridge (not served): a small working bridge over android.webkit.WebView; only the members the app calls. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView whose page and app exchange messages. The page gets window.WebViewJavascriptBridge
 * (init, registerHandler, callHandler, send) when it finishes loading, and posts its messages
 * through a JavaScript interface; the app's messages and answers reach the page through
 * evaluateJavascript. A message is JSON: handlerName, data and callbackId, or, for an answer,
 * responseId and responseData.
 */
public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    /**
     * Unlike the library's script, which holds native messages until the page calls init, this one
     * hands each message to its handler at once and drops it if no handler is registered yet.
     */
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},nextId=0,defaultHandler=null;"
            + "function post(m){" + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "function text(d){return d===undefined||d===null||typeof d==='string'?d:JSON.stringify(d);}"
            + "function send(name,data,cb){var m={data:text(data)};if(name){m.handlerName=name;}"
            + "if(cb){var id='js_'+(++nextId);callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){send(name,data,cb);},"
            + "send:function(data,cb){send(null,data,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var reply=function(d){if(m.callbackId){post({responseId:m.callbackId,responseData:text(d)});}};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pendingMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private long lastCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The library carries page messages through intercepted URL loads, but this stub uses a
        // JavaScript interface instead.
        addJavascriptInterface(new Receiver(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handles the page's messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Sends data to the page's handler of that name; the page's answer goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_" + (++lastCallbackId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatch(message.toString());
    }

    void onPageStarted() {
        // The library queues messages only until the first page finishes, but here they are held
        // again during every later page load.
        pageReady = false;
    }

    void onPageFinished() {
        runScript(BRIDGE_SCRIPT);
        pageReady = true;
        List<String> messages = new ArrayList<>(pendingMessages);
        pendingMessages.clear();
        for (String message : messages) {
            dispatch(message);
        }
    }

    /** Delivers a message to the page, on the main thread, once the page has the bridge. */
    private void dispatch(final String message) {
        // Called off the main thread, the library drops the message, but this stub reposts it to
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(message));
        } else if (!pageReady) {
            pendingMessages.add(message);
        } else {
            runScript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }

    /** A message from the page: an answer to one of ours, or a call to one of our handlers. */
    private void receive(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        CallBackFunction reply = data -> {
            if (callbackId != null) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatch(response.toString());
            }
        };
        String handlerName = text(message, "handlerName");
        BridgeHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
        if (handler != null) {
            handler.handler(text(message, "data"), reply);
        }
    }

    private final class Receiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(() -> receive(json));
        }
    }
}
