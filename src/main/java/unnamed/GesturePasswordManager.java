package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.android.common.AppContext;
import com.solmero.android.drprotection.lock.GestureStore;
import com.solmero.android.drprotection.lock.GestureStore.PatternCell;

import java.security.NoSuchAlgorithmException;
import java.util.List;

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

    /** Turns the lock off and forgets its credential and pattern. */
    public void clear() {
        prefs().edit().remove("gestureLockEnabled").remove("password").remove("patternHash")
                .remove("currentPattern").apply();
    }

    public static String patternToString(List<PatternCell> pattern) {
        return GestureStore.patternToString(pattern);
    }

    /** The pattern's SHA-256 digest in hex (what is kept and compared). */
    public static String hashOf(List<PatternCell> pattern) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : GestureStore.hashPattern(pattern)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public void savePatternHash(List<PatternCell> pattern) throws NoSuchAlgorithmException {
        prefs().edit().putString("patternHash", hashOf(pattern)).apply();
    }

    /** True when a pattern is kept. */
    public boolean hasPattern() {
        return prefs().getString("patternHash", null) != null;
    }

    /** True when the pattern is the one kept. */
    public boolean checkPattern(List<PatternCell> pattern) {
        try {
            return pattern != null && !pattern.isEmpty() && hashOf(pattern).equals(prefs().getString("patternHash", null));
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** Keeps the pattern with the credential (token) it unlocks; a pattern is needed. */
    public void bindPattern(String token, List<PatternCell> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            throw new IllegalArgumentException("no pattern");
        }
        if (token != null) {
            setPassword(token);
        }
    }

    /** The current user's pattern, as its cell string. */
    public void setCurrentPattern(List<PatternCell> pattern) {
        prefs().edit().putString("currentPattern", patternToString(pattern)).apply();
    }

    /**
     * The credential a token login sends with the stored token while a gesture lock is set (the
     * lock's key); null without a lock.
     */
    public String getGestureKey() {
        return isEnabled() ? getPassword() : null;
    }
}
