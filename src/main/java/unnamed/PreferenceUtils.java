package unnamed;

import android.content.SharedPreferences;

/**
 * The app's preferences, as the "mine" tab keeps its display choices.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences() {
        return AppPreferences.getPreferences();
    }
}
