/* Stand-in for the AdMaster ConvMobi conversion-tracking SDK (not served): only the members the app calls. */
package com.admaster.square.api;

import android.content.Context;

/** Conversion tracking. This stand-in reports to no server: it only keeps its state. */
public final class ConvMobiSDK {
    private static boolean debugMode;
    private static String appId;
    private static String channel;

    private ConvMobiSDK() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initial(Context context, String id, String channelName) {
        appId = id;
        channel = channelName;
    }

    public static void onDestroy() {
        appId = null;
        channel = null;
    }
}
