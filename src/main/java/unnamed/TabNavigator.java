package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainTab;

/**
 * Opens a tab of the older main screen, or hands a tel/sms/mailto link to the system.
 */
public final class TabNavigator {

    private TabNavigator() {
    }

    public static void openTab(Context context, MainTab tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("solmero.com.ACTION_OPEN_PAGE");
        intent.putExtra("pageName", tab.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The main screen's home tab. */
    public static void openHome(Context context) {
        openTab(context, MainTab.HomePage);
    }

    public static void navigateHome(Context context) {
        openHome(context);
    }

    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no app on the device handles it
        }
    }

    /** The home tab, the main screen receiving the action (e.g. "logoutStatus"). */
    public static void openHomeWithAction(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void navigateTo(Context context, MainTab tab) {
        openTab(context, tab);
    }

    public static void switchTab(Context context, MainTab tab) {
        openTab(context, tab);
    }

    public static void navigate(Context context, MainTab tab) {
        openTab(context, tab);
    }

    public static void switchTo(Context context, MainTab tab) {
        openTab(context, tab);
    }

    /** Hands a tel, sms or mailto link to the system. */
    public static void openUri(Context context, String url) {
        open(context, url);
    }
}
