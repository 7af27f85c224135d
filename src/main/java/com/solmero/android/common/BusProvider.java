/*
 * Forwards each call to EventBus, which keeps one registration per subscriber and delivers events
 * on the main thread.
 */
package com.solmero.android.common;

/**
 * Registers subscribers on the app's {@link EventBus}.
 */
public class BusProvider {

    /**
     * Not private, so EventBusHelper can extend it.
     */
    BusProvider() {
    }

    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.post(event);
    }
}
