package com.solmero.lender.widget.tracker;

import android.content.Context;

/**
 * 使用方法
 * <code>
 * WidgetTracker tracker = forClass(ClassName.class);
 * tracker.withName("nameOfTheEvent").withData(data).send(context);
 * </code>
 * <p>
 * where data could be :
 * <ul>
 * <li>String: new data</li>
 * <li>Map : data map</li>
 * <li>etc</li>
 * </ul>
 */
public final class WidgetTrackers {

    /**
     * Adapts a listener into a sink: each push builds a new message and calls the listener
     * synchronously on the pushing thread.
     */
    public static final class ListenerSink implements WidgetTrackSink {
        private final WidgetTrackListener listener;

        public ListenerSink(WidgetTrackListener listener) {
            this.listener = listener;
        }

        @Override
        public void pushMessage(Context context, Class clazz, String name, Object data) {
            this.listener.onWidgetTrackMessageArrived(context, new WidgetTrackMessage(clazz, name, data));
        }
    }

    private WidgetTrackers() {
    }

    /**
     * INSTANCE is created on first access to Holder, following class initialization rules.
     */
    public static final class Holder {
        public static final WidgetTrackers INSTANCE = new WidgetTrackers();
    }
}
