/*
 * Analytics sink that turns custom events into track intents posted on the app's EventBus; its
 * page, lifecycle and click callbacks do nothing. The intent action and extra keys match the ones
 * DRAnalytics2 subscribes to, which is how these events reach its uploader.
 */
package com.solmero.android.analytics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmero.android.common.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcastAnalytics implements AnalyticsListener {

    @Override public void onPageStart(Activity activity, String uri) {
    }

    @Override public void onActivityPause(Activity activity) {
    }

    @Override public void onActivityResume(Activity activity) {
    }

    @Override public void onEvent(Activity activity, String eventId, HashMap<String, String> params) {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // putOpt skips entries whose key or value is null, so such params are left out of
                // the JSON.
                data.putOpt(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {}
        }
        sendTrackBroadcast(eventId, data, null);
    }

    public static void sendTrackBroadcast(String eventType, JSONObject data, String pageId) {
        Intent intent = new Intent("com.solmero.android.action.DRA_TRACK");
        intent.putExtra("eventType", eventType);
        if (data != null) {
            intent.putExtra("data", data.toString());
        }
        // pageId is always put, even when null, while the data extra is added only when data is
        // non-null.
        intent.putExtra("pageId", pageId);
        EventBus.post(intent);
    }

    @Override public void onViewClick(View clickedView) {
    }
}
