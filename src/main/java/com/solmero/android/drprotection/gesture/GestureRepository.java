/*
 * Implements the account side of the unlock flow: it re-authenticates the saved user with the
 * saved token and keeps a gesture-option flag. logout reads the last user id and the secure token
 * and sends them through LoginRepository.login. applyLoginToken then swaps in a fresh token if the
 * server returned one and marks UserManager as logged in. The callback receives an EmptyEntity or
 * the error. isAutoLogin reads that same UserManager.loggedIn flag, so a successful logout call
 * makes it true.
 */
package com.solmero.android.drprotection.gesture;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.api.LoginRepository;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.user.UserManager;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public final class GestureRepository implements UnlockContract.AccountPresenter {
  private LoginRepository tokenStore;

  public GestureRepository(Context context) {
    tokenStore = new LoginRepository(context.getApplicationContext());
  }

  @Override public final void logout(Callbacks.Callback2<EmptyEntity> callback) {
    String token = SecurePreferences.getSecureString("drprotection_key_user_token");
    String userId = ObjectCache.getDefaultPrefs()
        .getString("drprotection_key_account_protection_last_userid", "");

    // Errors from login or from applyLoginToken go to callback.onError, and nothing is written to
    // storage in that case, because flatMap runs only on success.
    tokenStore.login(userId, token)
        .flatMap(loginEntity -> applyLoginToken(token, loginEntity))
        .subscribe(callback::onSuccess, callback::onError);
  }

  private static Publisher<EmptyEntity> applyLoginToken(String token, LoginEntity loginEntity) throws Exception {
    // The server's access token wins if it is non-empty: it becomes the session token and is
    // persisted. Otherwise the stored token is reused for the session and is not rewritten.
    if (!TextUtils.isEmpty(loginEntity.getAccessToken())) {
      token = loginEntity.getAccessToken();
      UserManager.token = token;
      SecurePreferences.putSecureString("drprotection_key_user_token", token);
    } else {
      UserManager.token = token;
    }
    UserManager.loggedIn = true;
    return Flowable.just(new EmptyEntity());
  }

  @Override public final boolean isProtectionEnabled() {
    return ObjectCache.getCleanablePrefs()
        .getBoolean("_gesture_options", false);
  }

  /**
   * Writes the same "_gesture_options" flag that isProtectionEnabled reads, which defaults to
   * false.
   */
  @Override public final void setTokenEnabled(boolean isEnabled) {
    ObjectCache.getCleanablePrefs()
        .edit()
        .putBoolean("_gesture_options", isEnabled)
        .apply();
  }

  @Override public final boolean isAutoLogin() {
    return UserManager.loggedIn;
  }
}
