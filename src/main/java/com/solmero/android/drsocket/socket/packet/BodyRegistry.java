/*
 * Keeps a process-wide map from event name to Body subclass, and tells weakly held listeners each
 * time register is called. A listener that is no longer strongly referenced elsewhere can be
 * collected and then simply stops being called, while its empty reference stays in the list.
 */
package com.solmero.android.drsocket.socket.packet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class BodyRegistry {

    private static HashMap<String, Class<? extends Body>> bodyTypes = new HashMap<>();
    private static List<WeakReference<RegistryListener>> listeners = new ArrayList<>();

    public static void register(String event, Class<? extends Body> clz) {
        // Registering the same event again replaces the earlier class, and listeners are still
        // notified.
        bodyTypes.put(event, clz);
        for (WeakReference<RegistryListener> listenerRef : listeners) {
            RegistryListener listener = listenerRef.get();
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public static Set<String> getRegisteredNames() {
        // The result is the map's live key view, not a copy.
        return bodyTypes.keySet();
    }

    public static Class<? extends Body> getBodyClass(String event) {
        return bodyTypes.get(event);
    }

    public static void addListener(RegistryListener listener) {
        boolean exit = false;
        for (WeakReference<RegistryListener> listenerRef : listeners) {
            RegistryListener campare = listenerRef.get();
            // Identity comparison keeps a listener from being added twice, so it hears each
            // register only once.
            if (campare != null && listener == campare) {
                exit = true;
                break;
            }
        }
        if (!exit) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static void removeListener(RegistryListener listener) {
        for (WeakReference<RegistryListener> listenerRef : listeners) {
            RegistryListener compare = listenerRef.get();
            if (compare != null && listener == compare) {
                // Breaking right after the removal stops iteration before the changed list is read
                // again, which would otherwise throw ConcurrentModificationException.
                listeners.remove(listenerRef);
                break;
            }
        }
    }

    public interface RegistryListener {
        void onChanged();
    }

}
