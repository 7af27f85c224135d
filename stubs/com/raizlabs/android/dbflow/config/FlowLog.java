/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.util.Log;

/** The database layer's log switch: messages below the chosen level are dropped. */
public final class FlowLog {
    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static Level minimumLevel = Level.E;

    /** Sets the lowest level that is still logged. */
    public static void setMinimumLoggingLevel(Level level) {
        minimumLevel = level;
    }

    static void log(Level level, String message) {
        if (level.ordinal() >= minimumLevel.ordinal()) {
            Log.println(level.priority, "FlowLog", message);
        }
    }
}
