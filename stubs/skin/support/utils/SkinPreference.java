/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the name of the skin in use is kept ("skin-name", empty for the default).
 */
public final class SkinPreference {
    public static final String KEY_SKIN_NAME = "skin-name";
    private static SkinPreference instance;

    public final SharedPreferences prefs;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("skin_support_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SkinPreference(context);
        }
    }

    /** Null until SkinCompatManager.init(context) has run. */
    public static SkinPreference getInstance() {
        return instance;
    }

    public String getSkinName() {
        return prefs.getString(KEY_SKIN_NAME, "");
    }

    public void setSkinName(String name) {
        prefs.edit().putString(KEY_SKIN_NAME, name == null ? "" : name).apply();
    }
}
