/*
 * Static helpers that report page starts, page ends and events to MobclickAgent and also post the
 * same data as a track intent through BroadcastAnalytics.
 */
package com.solmero.android.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public final class AnalyticsHelper {

    public static BroadcastAnalytics broadcaster;

    public static void pageStart(String target) {
        MobclickAgent.onPageStart(target);
        BroadcastAnalytics.sendTrackBroadcast("page.start", null, target);
    }

    public static void pageEnd(String target) {
        MobclickAgent.onPageEnd(target);
        BroadcastAnalytics.sendTrackBroadcast("page.end", null, target);
    }

    public static void onUmengEvent(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
        if (broadcaster != null) {
            try {
                // Runs only when broadcaster is non-null, and the label must parse as a JSON
                // object; if parsing fails the exception is swallowed and only the MobclickAgent
                // event is recorded.
                BroadcastAnalytics.sendTrackBroadcast(id, new JSONObject(label), null);
            } catch (Exception ignored) {
            }
        }
        new StringBuilder().append(id).append(" : ").append(label);
    }
}
