/*
 * Checks a drawn unlock pattern and drives the unlock view through the result. verifyPattern first
 * rejects patterns under four cells. When the upgrade-from-lender flag is set and the legacy
 * gesture store is unavailable, it clears protection and sends the user to login. Otherwise it
 * compares the pattern through matchesGesture. On a match it either unlocks at once or
 * re-authenticates through repository.logout and maps the outcome to an unlock, a network error, a
 * forced login or a message. Misses are counted per presenter instance toward a limit of five.
 */
package com.solmero.android.drprotection.gesture;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.drprotection.lock.GesturePattern;
import com.solmero.android.drprotection.lock.GestureStore;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.retrofit.ApiError;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class GestureVerifyPresenter implements UnlockContract.UnlockPresenter {
  UnlockContract.UnlockView view;
  UnlockContract.Navigator navigator;
  private UnlockContract.AccountPresenter repository;
  /**
   * Only incremented here, so the remaining count shown after the first five misses runs 4, 3, 2,
   * 1, 0.
   */
  private int failedAttempts = 0;
  private boolean canSkip = false;

  public GestureVerifyPresenter(UnlockContract.UnlockView view,
      UnlockContract.AccountPresenter repository, UnlockContract.Navigator nav, boolean canSkip) {
    this.view = view;
    this.repository = repository;
    this.navigator = nav;
    this.canSkip = canSkip;
    // Track visibility follows the stored flag only at construction; setTrackEnabled later changes
    // the stored flag but not the view.
    boolean isProtectionEnabled = this.repository.isProtectionEnabled();
    this.view.setTrackVisible(isProtectionEnabled);
  }

  @Override public final void setTrackEnabled(boolean isEnabled) {
    repository.setTokenEnabled(isEnabled);
  }

  @Override public final void verifyPattern(List<GestureStore.PatternCell> gesturePattern) {
    int minCellNum = 4;
    // A pattern of three cells or fewer posts a failure event but does not increase
    // failedAttempts.
    if (gesturePattern.size() < minCellNum) {
      EventBus.postAction("com.solmero.android.protection.EVENT_DETECT_GESTURE_FAILED");
      view.showTooShort();
      return;
    }
    if (ObjectCache.getDefaultPrefs()
        .getBoolean("drprotection_key_is_upgrade_from_lender", false)) {
      GestureStore.getInstance();
      if (!GestureStore.isAvailable()) {
        view.showLoading();
        EventBus.postAction("com.solmero.android.protection.EVENT_TOKEN_LOGIN_FAILED");
        // Clearing the upgrade flag means later attempts skip this branch, and matchesGesture then
        // verifies through GesturePattern instead of the legacy file.
        ProtectionManager.clearProtectionState();
        ObjectCache.getDefaultPrefs()
            .edit()
            .putBoolean("drprotection_key_is_upgrade_from_lender", false)
            .apply();
        navigator.navigateToLogin();
        return;
      }
    }
    if (matchesGesture(gesturePattern)) {
      EventBus.postAction("com.solmero.android.protection.EVENT_DETECT_GESTURE_SUCCESS");
      view.showCorrect();
      // Fast path with no network call, taken only when already logged in and the caller allows
      // skipping; otherwise the stored token is checked with the server first.
      if (repository.isAutoLogin() && canSkip) {
        view.onUnlockSuccess();
      } else {
        view.showLoading();
        repository.logout(new Callbacks.Callback2<EmptyEntity>() {
          @Override public void onSuccess(EmptyEntity emptyEntity) {
            view.hideLoading();
            view.onUnlockSuccess();
          }

          @Override public void onError(Throwable t) {
            view.hideLoading();
            if (t instanceof ApiError) {
              ApiError apiError = (ApiError) t;
              // An ApiError wrapping an IOException counts as a connectivity failure. The two
              // error codes below clear protection and force a fresh login, and any other ApiError
              // shows the server message.
              if (apiError.getResult().isError()
                  && apiError.getResult().error() instanceof IOException) {
                view.showNetworkError();
                return;
              } else {
                if ("1001009".equals(apiError.getErrorCode())
                    || "1001008".equals(
                    apiError.getErrorCode())) {
                  ProtectionManager.clearProtectionState();
                  EventBus.postAction("com.solmero.android.protection.EVENT_TOKEN_LOGIN_FAILED");
                  navigator.navigateToLogin();
                } else {
                  view.showError(apiError.getMessage());
                }
              }
            }
          }
        });
      }
    } else {
      EventBus.postAction("com.solmero.android.protection.EVENT_DETECT_GESTURE_FAILED");
      view.showWrong();
      failedAttempts++;
      int maxAttempts = 5;
      // The remaining count is derived: for example, the third miss shows 5 - 3 = 2.
      view.showRemainingAttempts(maxAttempts - failedAttempts);
      // From the fifth miss on, each further miss repeats the too-many-failures prompt or the
      // forgot-password prompt, chosen by canSkip.
      if (failedAttempts >= 5) {
        if (canSkip) {
          view.showTooManyFailures();
        } else {
          view.showForgotPassword();
        }
      }
    }
  }

  /**
   * With the upgrade flag set, the hash of the drawn pattern is compared byte for byte with the
   * legacy gesture file. An empty file, or any exception while reading or hashing, counts as a
   * mismatch. Without the flag, the check is delegated to GesturePattern.verifyGesture.
   */
  private static boolean matchesGesture(List<GestureStore.PatternCell> gesturePattern) {
    if (ObjectCache.getDefaultPrefs()
        .getBoolean("drprotection_key_is_upgrade_from_lender", false)) {
      try {
        byte[] storage = GestureStore.readFile(GestureStore.getInstance().gestureFile);
        if (storage.length <= 0) {
          return false;
        }
        byte[] now = GestureStore.hashPattern(gesturePattern);
        return Arrays.equals(storage, now);
      } catch (Exception e) {
        return false;
      }
    } else {
      return GesturePattern.verifyGesture(GesturePattern.toPattern(gesturePattern));
    }
  }
}
