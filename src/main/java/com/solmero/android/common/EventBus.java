package com.solmero.android.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app-wide event bus (Otto): subscribers are registered objects with @Subscribe methods, most
 * taking the posted Intent. Events are delivered on the main thread.
 */
public final class EventBus {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY, "solmero");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    /**
     * Registering an object that is already registered keeps its one registration.
     */
    public static void register(Object subscriber) {
        unregister(subscriber);
        BUS.register(subscriber);
    }

    /**
     * Unregistering an object that is not registered does nothing.
     */
    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN.post(() -> BUS.post(event));
        }
    }

    /**
     * Posts an Intent with only this action.
     */
    public static void postAction(String action) {
        post(new Intent(action));
    }
}
