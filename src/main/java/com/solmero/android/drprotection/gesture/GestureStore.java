/*
 * Persists a confirmed gesture with the account state tied to it, and removes that state again.
 * saveGesture passes the pattern to GesturePattern, then records in the default preferences that
 * protection option 1 is set for the current user's aid. It also keeps the current token in
 * SecurePreferences and clears the upgrade flag.
 */
package com.solmero.android.drprotection.gesture;

import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.lock.GesturePattern;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.user.UserManager;

import java.util.List;

/**
 * Store gesture into storage.
 */

public final class GestureStore implements GestureContract.Store {
    @Override
    public void saveGesture(List<Integer> pattern) {
        GesturePattern.saveGesture(pattern);

        // 记录下当前的设置的用户信息
        ObjectCache.getDefaultPrefs()
            .edit()
            .putInt("drprotection_key_account_protection_option", 1)
            .putString("drprotection_key_account_protection_last_userid", UserManager.getUser().getAid())
            .apply();

        // UnlockGestureActivity reads this token back into UserManager.token when it starts.
        SecurePreferences.putSecureString("drprotection_key_user_token", UserManager.token);
        ObjectCache.getDefaultPrefs()
            .edit()
            .putBoolean("drprotection_key_is_upgrade_from_lender", false)
            .apply();
    }

    @Override
    public void clearSaved() {
        // Removes the user id, option and token keys from the default preferences, then the token
        // from SecurePreferences. The gesture written by GesturePattern and the upgrade flag are
        // left in place.
        ObjectCache.getDefaultPrefs()
            .edit()
            .remove("drprotection_key_account_protection_last_userid")
            .remove("drprotection_key_account_protection_option")
            .remove("drprotection_key_user_token")
            .apply();
        SecurePreferences.removeSecureString("drprotection_key_user_token");
    }
}
