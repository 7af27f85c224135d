/*
 * Maps the stored protection option to the view and decides which screen each user action opens.
 * Option 0 matches showNoneSelected, 1 matches showGestureSelected and 2 matches
 * showFingerprintSelected. Making a choice stores nothing by itself: the option changes only in
 * onActivityResultHandled, after the opened screen returns RESULT_OK.
 */
package com.solmero.android.drprotection.settings;

import android.app.Activity;

public final class ProtectionSettingsPresenter implements ProtectionSettingsContract.ProtectionPresenter {
  private ProtectionSettingsContract.ProtectionView view;
  private ProtectionSettingsContract.ProtectionOptionStore store;
  private ProtectionSettingsContract.SettingsNavigator navigator;

  public ProtectionSettingsPresenter(ProtectionSettingsContract.ProtectionView view,
                              ProtectionSettingsContract.SettingsNavigator nav,
                              ProtectionSettingsContract.ProtectionOptionStore store) {
    this.view = view;
    this.store = store;
    this.navigator = nav;
  }

  @Override public final void showCurrentState() {
    view.showFingerprintOption(store.isFingerprintSupported());

    int now = store.getProtectionOption();
    // A stored value other than 0, 1 or 2 leaves the selection views untouched.
    if (now == 0) {
      view.showNoneSelected();
    } else if (now == 1) {
      view.showGestureSelected();
    } else if (now == 2) {
      view.showFingerprintSelected();
    }
  }

  @Override public final void onGestureSelected() {
    // Switching from fingerprint first verifies the fingerprint, which returns as 201, and only
    // then opens gesture creation. With gesture already stored, nothing happens.
    int now = store.getProtectionOption();
    if (now == 0) {
      navigator.openCreateGesture();
    } else if (now == 2) {
      navigator.openFingerprintUnlock();
    }
  }

  @Override public final void onFingerprintSelected() {
    // Always goes through enrollment, whatever option is currently stored.
    navigator.openFingerprintEnroll();
  }

  @Override public final void onDisableRequested() {
    // With option 0 there is nothing to disable, so no screen opens.
    int now = store.getProtectionOption();
    if (now == 1) {
      navigator.openGestureUnlock();
    } else if (now == 2) {
      navigator.openFingerprintDisable();
    }
  }

  @Override public final void onActivityResultHandled(int requestCode, int resultCode) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Success paths update the view, store the option, show the toast and end the screen, in that
    // order. For example, fingerprint to gesture runs 201, then openCreateGesture, then 101, which
    // stores 1.
    if (requestCode == 101) {
      view.showGestureSelected();
      store.setProtectionOption(1);
      view.showSetupSuccess();
      view.onSetupDone();
    } else if (requestCode == 201) {
      navigator.openCreateGesture();
    } else if (requestCode == 200) {
      view.showFingerprintSelected();
      store.setProtectionOption(2);
      view.showSetupSuccess();
      view.onSetupDone();
    } else if (requestCode == 202
        || requestCode == 100) {
      view.showNoneSelected();
      store.setProtectionOption(0);
      view.showSetupSuccess();
      view.onSetupDone();
    }
  }
}
