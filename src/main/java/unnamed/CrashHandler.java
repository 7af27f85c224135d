package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs the app's crashes: init installs it as the handler of uncaught exceptions (which then go on
 * to the previous handler); handleException logs an exception the app caught.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != INSTANCE) {
            INSTANCE.previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
        }
    }

    /**
     * @param fatal true when the app cannot go on: the exception is thrown again after logging.
     */
    public void handleException(Throwable error, boolean fatal) {
        Log.e(TAG, String.valueOf(error), error);
        if (fatal) {
            throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "uncaught in " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
