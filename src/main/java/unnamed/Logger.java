/*
 * Thin wrappers over the Android log at info, debug and error level under the caller's tag.
 * Exceptions go under the fixed tag "DR" with their stack trace. Every message passes through
 * String.valueOf, so a null message or object is written as the text "null".
 */
package unnamed;

import android.util.Log;

/**
 * The app's log helper: writes to the Android log under the given tag ("DR" when none is given).
 */
public final class Logger {

    private static final String TAG = "DR";

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(Throwable e) {
        logException(e);
    }

    /**
     * Uses the throwable's string form as the message; log(Throwable) and error(Throwable) both
     * end here, under the fixed tag.
     */
    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    public static void logMessage(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    public static void error(Throwable e) {
        logException(e);
    }
}
