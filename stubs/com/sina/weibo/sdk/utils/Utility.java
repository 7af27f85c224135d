/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    /** A new random identifier for a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
