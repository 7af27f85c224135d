package unnamed;

import android.util.Log;

/**
 * The older screens' event log: events of the current user are written to the log.
 */
public final class Analytics {

    private static volatile String userId;

    private Analytics() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void onEvent(String event) {
        if (AnalyticsTracker.isEnabled() || userId != null) {
            Log.i("Analytics", event + (userId != null ? " user=" + userId : ""));
        }
    }
}
