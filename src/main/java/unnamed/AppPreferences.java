package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solmero.android.common.AppContext;

/**
 * The app's own settings (the default shared preferences), e.g. the gesture lock's options.
 */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static SharedPreferences getDefault() {
        return getPreferences();
    }
}
