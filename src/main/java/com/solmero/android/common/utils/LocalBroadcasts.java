package com.solmero.android.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.solmero.android.common.EventBus;

/**
 * 混合本地广播以及系统EventBus
 */
@Deprecated
public final class LocalBroadcasts {

    /**
     * This is cached from the first context passed in, and later calls reuse it whatever context
     * they pass.
     */
    private static LocalBroadcastManager manager;


    private static LocalBroadcastManager getManager(Context context) {
        if (manager == null) {
            manager = LocalBroadcastManager.getInstance(context);
        }
        return manager;
    }

    /**
     * Register a receiver to receive broadcasts that match the given {@link IntentFilter}.
     *
     * @see LocalBroadcastManager
     */
    public static void registerReceiver2(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        getManager(context).registerReceiver(receiver, filter);
    }

    /**
     * Remove a previously registered receiver.
     *
     * @param receiver The Receiver to unregister.
     * @see #registerReceiver2(android.content.Context, android.content.BroadcastReceiver, android.content.IntentFilter)
     */
    public static void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        if (receiver != null)
            getManager(context).unregisterReceiver(receiver);
    }

    /**
     * Broadcast the given intent to all interested BroadcastReceivers and post it to the EventBus.
     *
     * @param event the name to be passed whole broadcast receiver.
     */
    public static void sendEvent(Context context, String action, String event) {
        Intent intent = new Intent(action);
        if (event != null) {
            // A null event leaves the extra out rather than storing null under "event".
            intent.putExtra("event", event);
        }
        getManager(context).sendBroadcast(intent);
        // The same intent is delivered twice: once to local broadcast receivers and once to
        // EventBus subscribers.
        EventBus.post(intent);
    }
}
