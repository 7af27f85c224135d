/* Stand-in for the Huawei push SDK (not served): only the members the app calls. */
package com.huawei.android.pushagent.api;

import android.content.Context;

/**
 * Requests to the Huawei push service. No service is behind this stand-in: a token request gets
 * no answer (the token would arrive in PushEventReceiver.onToken) and the switches change nothing.
 */
public final class PushManager {
    private PushManager() {
    }

    public static void requestToken(Context context) {
    }

    public static void enableReceiveNotifyMsg(Context context, boolean enable) {
    }

    public static void enableReceiveNormalMsg(Context context, boolean enable) {
    }
}
