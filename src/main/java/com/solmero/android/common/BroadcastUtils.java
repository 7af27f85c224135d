package com.solmero.android.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends an intent to the app's local broadcast receivers and to the EventBus subscribers.
 */
public final class BroadcastUtils {

    private BroadcastUtils() {
    }

    public static void send(Intent intent) {
        Context context = AppContext.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        EventBus.post(intent);
    }
}
