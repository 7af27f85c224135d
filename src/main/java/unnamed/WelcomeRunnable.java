package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solmero.lender.main.MainActivity;
import com.solmero.lender.ui.main.AdActivity;
import com.solmero.lender.ui.main.IntroductionActivity;
import com.solmero.lender.ui.main.WelcomeActivity;

/**
 * Ends the welcome screen: the first launch (of a new version) shows the introduction; later
 * launches open the main screen, with the launch ad over it when one is kept.
 */
public class WelcomeRunnable implements Runnable {

    private static final String PREFS = "welcome";
    private static final String KEY_INTRO_VERSION = "introShownVersion";

    private final WelcomeActivity activity;

    public WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String version = String.valueOf(AppInfo.getAppVersion(activity));
        if (!version.equals(prefs.getString(KEY_INTRO_VERSION, null))) {
            prefs.edit().putString(KEY_INTRO_VERSION, version).apply();
            activity.startActivity(new Intent(activity, IntroductionActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            if (AdManager.getAd(activity) != null) {
                activity.startActivity(new Intent(activity, AdActivity.class));
            }
        }
        activity.finish();
    }
}
