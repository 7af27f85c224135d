package unnamed;

/**
 * The older screens' analytics switch: events are tracked for a logged-in user only; logging
 * out (or losing the profile) turns tracking off.
 */
public final class AnalyticsTracker {
    private static volatile boolean enabled;

    private AnalyticsTracker() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** A login turns tracking on, a logout off. */
    public static void setLoginState(boolean loggedIn) {
        setEnabled(loggedIn);
    }

    // The older plan screens' events: sent while tracking is on and the app is in the foreground.

    private static volatile boolean active = true;

    /** Whether the app is in use (off once the user leaves the main screen). */
    public static void setActive(boolean on) {
        active = on;
    }

    public static void setUserLoggedIn(boolean loggedIn) {
        setLoginState(loggedIn);
    }

    /** An event about a plan or loan (its id), under the page of the screen it happened on. */
    public static void track(Object screen, String event, long id) {
        if (!enabled || !active || com.solmero.android.analytics2.DRAnalytics2.getContext() == null) {
            return;
        }
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("id", id);
        } catch (org.json.JSONException e) {
            return;
        }
        com.solmero.android.analytics2.DRAnalytics2.track(event, data, pageOf(screen));
    }

    public static void trackView(Object screen, String event, long id) {
        track(screen, event, id);
    }

    public static void trackPage(Object screen, String event, long id) {
        track(screen, event, id);
    }

    /** A tab shown on the main screen. */
    public static void trackPageView(android.content.Context context, Object page) {
        if (enabled && active && page != null && com.solmero.android.analytics2.DRAnalytics2.getContext() != null) {
            com.solmero.android.analytics2.DRAnalytics2.pageStart(pageOf(page));
        }
    }

    /** How many banners a banner showed. */
    public static void trackPageCount(android.view.View pager, int count) {
        track(pager == null ? null : pager.getContext(), "BannerCount", count);
    }

    /** The page a screen is tracked under: its PageTrack name, else its class name. */
    static String pageOf(Object screen) {
        if (screen == null) {
            return null;
        }
        PageTrack track = screen.getClass().getAnnotation(PageTrack.class);
        if (track != null) {
            for (String name : new String[]{track.value(), track.name(), track.pageName(), track.page()}) {
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        return screen.getClass().getSimpleName();
    }
}
