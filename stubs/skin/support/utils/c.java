/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SkinPreference: where the name of the skin in use is kept ("skin-name", empty for the default).
 */
public final class c {
    public static final String KEY_SKIN_NAME = "skin-name";
    private static c instance;

    public final SharedPreferences a;

    private c(Context context) {
        a = context.getApplicationContext().getSharedPreferences("skin_support_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized void a(Context context) {
        if (instance == null) {
            instance = new c(context);
        }
    }

    /** getInstance; null until SkinCompatManager.a(context) has run. */
    public static c a() {
        return instance;
    }

    public String getSkinName() {
        return a.getString(KEY_SKIN_NAME, "");
    }

    public void setSkinName(String name) {
        a.edit().putString(KEY_SKIN_NAME, name == null ? "" : name).apply();
    }
}
