/*
 * Thin wrappers that send a message, optionally with a throwable, to Android's error-level log.
 */
package com.solmero.android.common.utils;

import android.util.Log;

public final class Logger2 {
    public static void logError(String TAG, String mensaje) {
        Log.e(TAG, mensaje);
    }

    public static void logErrorWithThrowable(String TAG, String mensaje, Throwable e) {
        Log.e(TAG, mensaje, e);
    }
}
