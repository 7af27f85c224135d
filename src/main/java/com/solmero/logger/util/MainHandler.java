/*
 * Shares one Handler bound to the main looper, for posting work onto the UI thread.
 */
package com.solmero.logger.util;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
