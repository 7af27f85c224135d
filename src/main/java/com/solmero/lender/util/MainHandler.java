/*
 * Holds one Handler bound to the main looper; both fields point to that same object.
 */
package com.solmero.lender.util;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler HANDLER = handler;
}
