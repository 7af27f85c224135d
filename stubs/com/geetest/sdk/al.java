/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

import android.util.Log;

/** The SDK's log (obfuscated name). */
public final class al {
    private al() {
    }

    /** Marks a debug point; the text is built by the caller and not passed, so nothing is written. */
    public static void a() {
    }

    public static void a(String message) {
        Log.d("Geetest", String.valueOf(message));
    }
}
