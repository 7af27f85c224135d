/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Holds the app's Weibo registration. This stand-in has no link to a Weibo client, so the client
 * always counts as not installed, which is what the SDK reports on a device without it.
 */
public final class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** The registration given to install, or null before it. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
