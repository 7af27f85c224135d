package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.android.common.AppContext;

/**
 * The older gesture lock: whether it is on, and the login credential it unlocks (kept in the
 * "gestureLockStore" preferences beside the time the app was left).
 */
public final class GesturePasswordManager {
    private static final GesturePasswordManager INSTANCE = new GesturePasswordManager();

    private GesturePasswordManager() {
    }

    public static GesturePasswordManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("gestureLockStore", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean("gestureLockEnabled", false);
    }

    public boolean isLockEnabled() {
        return isEnabled();
    }

    public boolean isGestureLockEnabled() {
        return isEnabled();
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("gestureLockEnabled", enabled).apply();
    }

    /** The credential the gesture unlocks; null when none is kept. */
    public String getPassword() {
        return prefs().getString("password", null);
    }

    public void setPassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    /** Turns the lock off and forgets its credential. */
    public void clear() {
        prefs().edit().remove("gestureLockEnabled").remove("password").apply();
    }
}
