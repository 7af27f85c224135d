package unnamed;

import android.content.Intent;

import android.content.Context;

import android.app.Activity;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainTab;

/**
 * Moves the older main screen between its tabs and follows the user's session on it.
 */
public final class MainNavigator {

    private MainNavigator() {
    }

    /** Shows the tab (the tab bar hears the switch). */
    public static void openTab(Activity activity, MainTab tab) {
        LocalBroadcasts.sendEvent(activity, "com.solmero.lender.SWITCH_MAIN_TAB", tab.name());
    }

    /** The user was logged out elsewhere: the screens forget the session and the home tab shows. */
    public static void handleLogoutStatus(Activity activity) {
        SessionManager.getInstance().clearSession();
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.LOGOUT", null);
        if (activity instanceof MainActivity) {
            openTab(activity, MainTab.HomePage);
        }
    }

    // The older account screens' notices.

    public static void onLoggedIn(Context context) {
        LocalBroadcasts.sendEvent(context, "solmero.com.action.LOGIN", null);
    }

    /** A login marked with an event, e.g. "_login_since_register" (the registration decides what follows). */
    public static void mark(Context context, String event) {
        LocalBroadcasts.sendEvent(context, "solmero.com.action.LOGIN", event);
    }

    public static void onLoggedOut(Context context) {
        LocalBroadcasts.sendEvent(context, "solmero.com.action.LOGOUT", null);
    }

    /** The real name was set: the profile shown by the screens is out of date. */
    public static void onRealNameAuthenticated(Context context) {
        LocalBroadcasts.sendEvent(context, "solmero.com.action.UPDATE_PROFILE", null);
    }

    /** Closes every screen above the main screen. */
    public static void finishOthers(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
