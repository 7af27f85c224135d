/*
 * Keeps a synchronized static list of activities in insertion order and can finish all of them.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older activities that are alive, oldest first.
 */
public final class ActivityLifecycleTracker {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityLifecycleTracker() {
    }

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * Returns a copy, so callers can iterate while other threads add or remove.
     */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }

    /** Finishes every tracked activity. */
    public static void finishAll() {
        // Loops over a snapshot, so removals made during the loop do not disturb it.
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }
}
