package com.solmero.android.common;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports an exception that the app caught and survived: it is logged and sent to the crash
 * report service as a caught exception.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * @param fatal true when the app cannot go on: the error is then thrown again after the report.
     */
    public void report(Throwable error, boolean fatal) {
        Log.e(TAG, String.valueOf(error), error);
        try {
            CrashReport.postCatchedException(error);
        } catch (Throwable ignored) {
            // the crash report service is not started
        }
        if (fatal) {
            throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
        }
    }
}
