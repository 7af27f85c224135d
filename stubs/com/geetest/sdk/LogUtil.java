/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

import android.util.Log;

/** The SDK's log (obfuscated name). */
public final class LogUtil {
    private LogUtil() {
    }

    /** Marks a debug point; the text is built by the caller and not passed, so nothing is written. */
    public static void debug() {
    }

    public static void log(String message) {
        Log.d("Geetest", String.valueOf(message));
    }
}
