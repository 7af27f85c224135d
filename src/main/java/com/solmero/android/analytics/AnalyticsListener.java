/*
 * Callbacks for page, activity-lifecycle, custom-event and view-click analytics, implemented by
 * the dispatcher and by each sink it forwards to.
 */
package com.solmero.android.analytics;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

public interface AnalyticsListener {
    void onPageStart(Activity activity, String uri);
    void onActivityPause(Activity activity);
    void onActivityResume(Activity activity);
    void onEvent(Activity activity, String eventId, HashMap<String, String> params);
    void onViewClick(View clickedView);
}
