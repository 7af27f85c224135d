/*
 * Singleton fan-out that implements AnalyticsListener by forwarding each callback, with its
 * arguments unchanged, to every listener in the public listeners list, in list order. Listeners
 * are added by changing that list directly. With an empty list, each callback does nothing.
 */
package com.solmero.android.analytics;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AnalyticsDispatcher implements AnalyticsListener {

    public AnalyticsListener listener;
    public List<AnalyticsListener> listeners = new ArrayList<AnalyticsListener>();

    /**
     * The instance is created eagerly when the class loads, so every call returns the same object.
     */
    public static synchronized AnalyticsDispatcher getInstance() {
        return INSTANCE;
    }

    private static AnalyticsDispatcher INSTANCE = new AnalyticsDispatcher();

    private AnalyticsDispatcher() {
    }

    @Override public void onPageStart(Activity activity, String uri) {
        for (AnalyticsListener listener : listeners) {
            listener.onPageStart(activity, uri);
        }
    }

    @Override public void onActivityPause(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityPause(activity);
        }
    }

    @Override public void onActivityResume(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityResume(activity);
        }
    }

    @Override public void onEvent(Activity activity, String eventId, HashMap<String, String> params) {
        for (AnalyticsListener listener : listeners) {
            listener.onEvent(activity, eventId, params);
        }
    }

    @Override public void onViewClick(View clickedView) {
        for (AnalyticsListener listener : listeners) {
            listener.onViewClick(clickedView);
        }
    }
}
