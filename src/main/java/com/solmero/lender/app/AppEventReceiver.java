/*
 * A single shared instance receives Intents from an Otto event bus and keeps one flag for whether
 * the gesture lock has been passed. The unlock-success action sets the flag and the logout action
 * clears it. A null Intent, an empty action or any other action leaves it unchanged.
 */
package com.solmero.lender.app;

import android.content.Intent;
import android.util.SparseArray;

import com.solmero.android.util.extra.StringUtils;

public class AppEventReceiver {
    private static final String TAG = "f";

    private boolean gestureUnlocked;

    int pendingCount;
    final SparseArray<Long> timestamps = new SparseArray<>();

    public static AppEventReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppEventReceiver() {
    }

    /**
     * The holder class is only initialized on the first getInstance call, so the instance is
     * created lazily and once, guarded by JVM class initialization.
     */
    private static final class InstanceHolder {
        private static final AppEventReceiver INSTANCE = new AppEventReceiver();
    }

    @com.squareup.otto.Subscribe
    public void eventObserver(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!StringUtils.isNotEmpty(action)) {
            return;
        }

        if (!"com.solmero.android.protection.ACTION_UNLOCK_GESTURE_SUCCESS".equals(action)) {
            if ("solmero.com.action.LOGOUT".equals(action)) {
                gestureUnlocked = false;
            }
            return;
        }

        gestureUnlocked = true;
    }
}
