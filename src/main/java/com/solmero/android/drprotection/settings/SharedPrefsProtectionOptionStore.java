/*
 * Keeps the chosen protection option in the default preferences, together with what
 * GestureRepository later needs to re-authenticate. Saving option 1 or 2 also records the current
 * user's id and the session token, while saving 0 blanks both.
 */
package com.solmero.android.drprotection.settings;

import android.content.Context;

import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.lock.DeviceSecurityChecker;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.user.UserManager;

public final class SharedPrefsProtectionOptionStore
    implements ProtectionSettingsContract.ProtectionOptionStore {
  private Context context;

  public SharedPrefsProtectionOptionStore(Context context) {
    // Holds the application context rather than the passed-in activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public final int getProtectionOption() {
    // Returns 0 when nothing has been saved.
    return ObjectCache.getDefaultPrefs()
        .getInt("drprotection_key_account_protection_option",
            0);
  }

  @Override
  public final void setProtectionOption(int option) {
    // Only 0, 1 and 2 are accepted; any other value throws before anything is written.
    if (option == 2
        || option == 1
        || option == 0) {
      // For options 1 and 2 a logged-in user is required, because UserManager.getUser() is
      // dereferenced for the id.
      boolean shouldClear = option == 0;
      ObjectCache.getDefaultPrefs()
          .edit()
          .putInt("drprotection_key_account_protection_option", option)
          .putString("drprotection_key_account_protection_last_userid",
              shouldClear ? "" : UserManager.getUser().getAid())
          .apply();
      // The token goes to secure storage, separate from the plain preferences written just above.
      SecurePreferences.putSecureString("drprotection_key_user_token",
          shouldClear ? "" : UserManager.token);
    } else {
      throw new RuntimeException(
          "保存的账号保护方式只能是TYPE_NO_PROTECTION,TYPE_GESTURE和TYPE_FINGERPRINT三者其一");
    }
  }

  @Override
  public final boolean isFingerprintSupported() {
    return DeviceSecurityChecker.isSupported(context);
  }
}
