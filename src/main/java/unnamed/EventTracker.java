package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics events and page views, recorded through Umeng.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /**
     * Called once at start: page views are reported per page (onPageStart/onPageEnd), not per
     * activity.
     */
    public static void init() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Records event "eventId" with its label.
     */
    public static void track(Context context, String eventId, String label) {
        if (context == null) {
            return;
        }
        if (label == null || label.isEmpty()) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void onActivityResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        if (pageName != null) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
}
