/*
 * Writes debug messages to logcat; a null message is written as "null".
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging to logcat.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message == null ? "null" : message);
    }
}
