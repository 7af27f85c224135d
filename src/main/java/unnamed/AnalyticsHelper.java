package unnamed;

import android.app.Activity;

import com.solmero.lender.analytics.AnalyticsTracker;

/**
 * Page views of the older screens that are not tracked by their base class.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void trackPage(Activity activity) {
        AnalyticsTracker.pageStart(activity.getClass().getSimpleName());
    }
}
