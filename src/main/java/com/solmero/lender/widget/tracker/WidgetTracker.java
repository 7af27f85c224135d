/*
 * Entry point for widget event tracking: forClass returns the shared no-op tracker while no sink
 * is set, otherwise a new RealTracker bound to the current sink. Calls chain through withName and
 * withData, then send pushes class, name and data to that sink.
 */
package com.solmero.lender.widget.tracker;

import android.content.Context;

public abstract class WidgetTracker {
    private static final WidgetTracker NOOP = new NoOpTracker();
    private static WidgetTrackSink sink;

    /**
     * Private, so only the two nested trackers can extend this class.
     */
    private WidgetTracker() {
    }

    public static WidgetTracker forClass(Class clazz) {
        // The sink is captured now; a later setSink call does not redirect trackers already handed
        // out.
        return sink == null ? NOOP : new RealTracker(sink, clazz);
    }

    public static void setSink(WidgetTrackSink sink) {
        WidgetTracker.sink = sink;
    }

    public abstract WidgetTracker withName(String name);

    public abstract WidgetTracker withData(Object data);

    public abstract void send(Context context);

    static final class NoOpTracker extends WidgetTracker {
        private NoOpTracker() {
        }

        @Override
        public WidgetTracker withName(String name) {
            return this;
        }

        @Override
        public WidgetTracker withData(Object data) {
            return this;
        }

        @Override
        public void send(Context context) {
        }
    }

    static final class RealTracker extends WidgetTracker {
        private final WidgetTrackSink sink2;
        private final Class type;
        private Object data;
        private String name;

        RealTracker(WidgetTrackSink sink, Class type) {
            super();
            if (sink == null) {
                throw new IllegalStateException("WidgetTrackerBucket == null");
            }
            this.sink2 = sink;
            this.type = type;
        }

        @Override
        public WidgetTracker withName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public WidgetTracker withData(Object data) {
            this.data = data;
            return this;
        }

        @Override
        public void send(Context context) {
            // Name and data stay null when never set, and send can be called again with the same
            // values.
            sink2.pushMessage(context, this.type, this.name, this.data);
        }
    }
}
