/* Stand-in for the Xiaomi MiPush SDK (not served): only the members the app calls. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Registration with the Xiaomi push service. No push service is behind this stand-in: the
 * registration never completes, so no registration id is issued and nothing is delivered.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** The id a completed registration issued; null, since none completes. */
    public static String getRegId(Context context) {
        return null;
    }
}
