/*
 * Starts ChatActivity from LaunchOptions and, when a menu listener is given, hands that listener
 * to ChatActivity instances as they are created. One shared LaunchCallbacks object is registered
 * on the Application at most once and holds the latest listener through a weak reference, so each
 * launch overwrites what the previous one set.
 */
package com.solmero.android.foxtalk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.android.drevent.webservice.api.ApiClients;
import com.solmero.android.foxtalk.ui.activity.ChatActivity;

import java.lang.ref.WeakReference;

/**
 * Launcher of chat
 *
 */
public final class ChatLauncher {

    /**
     * Receives lifecycle events for every activity in the application once registered; only
     * onActivityCreated acts, the other callbacks are empty.
     */
    static final class LaunchCallbacks implements Application.ActivityLifecycleCallbacks {
        WeakReference<LaunchOptions.OnMenuClickListener> listener;
        
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The listener goes to any ChatActivity created while it is set, not just the one this
            // launch opens; if the caller kept no strong reference and it was collected, nothing
            // is applied.
            if (activity instanceof ChatActivity && listener != null && listener.get() != null) {
                ((ChatActivity) activity).setMenuClickListener(listener.get());
            }
        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityResumed(Activity activity) {

        }

        @Override public void onActivityPaused(Activity activity) {

        }

        @Override public void onActivityStopped(Activity activity) {

        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override public void onActivityDestroyed(Activity activity) {

        }
    }
    
    private static final LaunchCallbacks lifecycleCallbacks = new LaunchCallbacks();
    
    /**
     * Stays false until a launch passes a non-null listener, then keeps the shared callbacks from
     * being registered a second time.
     */
    private static boolean listenerRegistered = false;

    /**
     * Open chat activity.
     *
     * @param context context
     * @param options options
     * @param listener listener
     * @see LaunchOptions
     */
    public static void launch(Context context, LaunchOptions options, LaunchOptions.OnMenuClickListener listener) {
        if (listener != null && !listenerRegistered) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            listenerRegistered = true;
        }
        // Runs on every launch, so launching without a listener clears the one left by an earlier
        // launch while the callbacks stay registered.
        lifecycleCallbacks.listener = listener == null ? null : new WeakReference<>(listener);
        Intent intent = ChatActivity.createIntent(context, options);
        context.startActivity(intent);
    }

    /**
     * Open chat activity without setting LaunchOptions.OnMenuClickListener
     * @see LaunchOptions.OnMenuClickListener
     * @param context context
     * @param options options
     * @see LaunchOptions
     */
    public static void launch(Context context, LaunchOptions options) {
        launch(context, options, null);
    }

    /**
     * Clear cookies.
     * @param context
     */
    public static void logout(Context context) {
        ApiClients.getCookieJar(context).clear();
    }
}
