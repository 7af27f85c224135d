/*
 * Saves a user token to the default preferences, but only when the stored protection option is
 * nonzero. When that option was never stored it reads as 0, and the token is not saved.
 */
package com.solmero.android.account.utils;

import com.solmero.android.common.utils.ObjectCache;

public final class ProtectionTokenStore {

    public static void saveToken(String token) {
        int protectionOption = ObjectCache.getDefaultPrefs()
                .getInt("drprotection_key_account_protection_option", 0);
        if (protectionOption != 0) {
            // apply updates the in-memory preferences at once, writes to disk in the background
            // and reports no result.
            ObjectCache.getDefaultPrefs().edit()
                    .putString("drprotection_key_user_token", token)
                    .apply();
        }
    }
}
