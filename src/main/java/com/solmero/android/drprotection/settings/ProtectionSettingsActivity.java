/*
 * Shows the account-protection settings screen and acts as both the view and the navigator for
 * ProtectionSettingsPresenter. Button clicks go to the presenter, which picks a verification or
 * setup screen. Each of those screens is launched for a result, and the presenter maps its request
 * code back to a new stored option. After a change is saved, touches and back presses are blocked
 * for half a second before the activity returns RESULT_OK. With the allow-skip extra, a cancel
 * item offers a skip dialog, and finishing posts a scene-close event.
 */
package com.solmero.android.drprotection.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.component.BaseActivity;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.fingerprint.VerifyFingerprintActivity;
import com.solmero.android.drprotection.gesture.CreateGestureActivity;
import com.solmero.android.drprotection.gesture.UnlockGestureActivity;
import com.solmero.android.drprotection.lock.Toaster;
import com.solmero.android.drprotection.widget.dialog.ProtectionDialog;
import com.solmero.android.user.UserManager;

public class ProtectionSettingsActivity extends BaseActivity
    implements View.OnClickListener, ProtectionSettingsContract.SettingsNavigator,
    ProtectionSettingsContract.ProtectionView {

  @Res
  private Button btnFingerprint;
  @Res
  private Button btnGesture;
  @Res
  private View btnDisableProtection;

  private ProtectionSettingsContract.ProtectionPresenter presenter;
  private ProtectionDialog disableDialog;

  /**
   * Created with the activity, so the delayed finishSettings runs on the activity's main thread.
   */
  private Handler handler = new Handler();
  /**
   * True only in the 500 ms between onSetupDone and finishSettings. While it is set,
   * dispatchTouchEvent swallows every touch and back presses are ignored.
   */
  private boolean blockingTouch = false;

  /**
   * Controls both the cancel menu item and the close event posted in finish.
   */
  private boolean allowSkip = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drprotection_activity_protection_settings);
    // Binding must come before showCurrentState, because that call goes back into view methods
    // that touch these buttons.
    ViewBinder.bind(this, findViewById(R.id.layoutRoot));
    presenter = new ProtectionSettingsPresenter(this, this,
        new SharedPrefsProtectionOptionStore(this));
    presenter.showCurrentState();
    btnFingerprint.setOnClickListener(this);
    btnGesture.setOnClickListener(this);
    btnDisableProtection.setOnClickListener(this);

    if (getSupportActionBar() != null) {
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      int displayOptions = 12;
      actionBar.setDisplayOptions(displayOptions);
      actionBar.setTitle(R.string.drprotection_protection_settings_title);
    }
    allowSkip = getIntent().getBooleanExtra("extra_create_gesture_allow_skip", false);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.drprotection_list_cancel, menu);
    MenuItem cancel = menu.findItem(R.id.cancel);
    // Cancel is visible only when the screen was opened with the allow-skip extra.
    cancel.setVisible(allowSkip);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.cancel) {
      // A one-button dialog: -1 is DialogInterface.BUTTON_POSITIVE, the only button
      // onSkipDialogClick acts on.
      ProtectionDialog skipDialog = (new ProtectionDialog(this)).showOnlyButtons(new int[] { -1 })
          .setButtonText(DialogInterface.BUTTON_POSITIVE, R.string.drprotection_message_i_know);
      skipDialog.clickListener = this::onSkipDialogClick;
      skipDialog.setTitle(Html.fromHtml(getString(R.string.drprotection_skip_protection_settings)));
      skipDialog.setCancelable(false);
      skipDialog.setCanceledOnTouchOutside(false);
      skipDialog.setOwnerActivity(this);
      // Shown only while the owner activity is not finishing, so the dialog is never attached to a
      // closing window.
      if (skipDialog.getOwnerActivity() != null && !skipDialog.getOwnerActivity().isFinishing()) {
        skipDialog.show();
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onClick(View v) {
    // Tapping the option that is already selected does nothing; only an unselected option starts a
    // change.
    if (v == btnFingerprint && btnFingerprint.isSelected()) {
      return;
    }
    if (v == btnGesture && btnGesture.isSelected()) {
      return;
    }
    if (v == btnFingerprint && !btnFingerprint.isSelected()) {
      // Selection is not marked here; the button becomes selected only when the presenter later
      // calls showGestureSelected or showFingerprintSelected after a RESULT_OK.
      btnFingerprint.setSelected(false);
      presenter.onFingerprintSelected();
    } else if (v == btnGesture && !btnGesture.isSelected()) {
      btnGesture.setSelected(false);
      presenter.onGestureSelected();
    } else if (v == btnDisableProtection) {
      // The dialog is built once and reused, and the isShowing check stops repeated taps from
      // showing it twice.
      if (disableDialog == null) {
        disableDialog = (new ProtectionDialog(this)).showOnlyButtons(
            new int[] { Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE })
            .setButtonText(DialogInterface.BUTTON_NEGATIVE,
                R.string.drprotection_disable_protection_cancel)
            .setButtonText(DialogInterface.BUTTON_POSITIVE,
                R.string.drprotection_disable_protection_confirm);
        disableDialog.clickListener = this::onDisableProtectionClick;
        disableDialog.setTitle(R.string.drprotection_disable_protection_prompt);
        disableDialog.setOwnerActivity(this);
      }
      if (!disableDialog.isShowing() && disableDialog.getOwnerActivity() != null
          && !disableDialog.getOwnerActivity().isFinishing()) {
        disableDialog.show();
      }
    }
  }

  @Override
  public final void openCreateGesture() {
    // Skipping is always turned off for the nested create screen, whatever allowSkip is here.
    Intent intent = new Intent(this, CreateGestureActivity.class)
        .putExtra("extra_create_gesture_allow_skip", false);
    // These request codes must match ProtectionSettingsPresenter.onActivityResultHandled: 101 sets
    // gesture, 200 sets fingerprint, 201 leads on to gesture creation, and 100 and 202 clear
    // protection.
    startActivityForResult(intent, 101);
  }

  @Override
  public final void openFingerprintUnlock() {
    // Sends stage 2; a RESULT_OK under 201 makes the presenter open gesture creation next.
    Intent intent = new Intent(this, VerifyFingerprintActivity.class)
        .putExtra("extra_verify_fingerprint_stage", 2);
    startActivityForResult(intent, 201);
  }

  @Override
  public final void openFingerprintEnroll() {
    Intent intent = new Intent(this, VerifyFingerprintActivity.class)
        .putExtra("extra_verify_fingerprint_stage", 1);
    startActivityForResult(intent, 200);
  }

  @Override
  public final void openGestureUnlock() {
    Intent intent = new Intent(this, UnlockGestureActivity.class);
    // A RESULT_OK under request 100 makes the presenter store option 0.
    intent.putExtra("extra_disable_protection", true);
    startActivityForResult(intent, 100);
  }

  @Override
  public final void openFingerprintDisable() {
    Intent intent = new Intent(this, VerifyFingerprintActivity.class)
        .putExtra("extra_verify_fingerprint_stage", 3);
    startActivityForResult(intent, 202);
  }

  @Override
  public final void showFingerprintOption(boolean isVisible) {
    // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
    btnFingerprint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void showGestureSelected() {
    btnFingerprint.setSelected(false);
    btnGesture.setSelected(true);
    // The disable button is visible only while an option is selected.
    btnDisableProtection.setVisibility(View.VISIBLE);
  }

  @Override
  public final void showFingerprintSelected() {
    btnFingerprint.setSelected(true);
    btnGesture.setSelected(false);
    btnDisableProtection.setVisibility(View.VISIBLE);
  }

  @Override
  public final void showNoneSelected() {
    btnFingerprint.setSelected(false);
    btnGesture.setSelected(false);
    btnDisableProtection.setVisibility(View.GONE);
  }

  /**
   * Only the confirm button continues; cancel just closes the dialog.
   */
  private void onDisableProtectionClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (which == DialogInterface.BUTTON_POSITIVE) {
      presenter.onDisableRequested();
    }
  }

  @Override
  public final void showSetupSuccess() {
    Toaster.show(this, R.drawable.drprotection_icon_done, R.string.drprotection_toast_setting_success);
  }

  /**
   * Returning true without dispatching swallows the event, so no view receives touches while
   * blocked.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    return blockingTouch || super.dispatchTouchEvent(event);
  }

  @Override public final void onSetupDone() {
    blockingTouch = true;
    // finishSettings runs 500 ms later. Until then, blockingTouch stops any further click or back
    // press from starting another change.
    handler.postDelayed(this::finishSettings, 500L);
  }

  private void finishSettings() {
    blockingTouch = false;
    // RESULT_OK tells the caller that a protection change was saved.
    setResult(RESULT_OK);
    finish();
  }

  @Override public void onBackPressed() {
    if (!blockingTouch) {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // All result handling lives in the presenter, including ignoring results that are not
    // RESULT_OK.
    presenter.onActivityResultHandled(requestCode, resultCode);
  }

  private void onSkipDialogClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // Records the current user's id as having skipped the guide. With no user or an empty id,
      // nothing is saved, but the screen still closes.
      if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getAid())) {
        ObjectCache.getDefaultPrefs()
            .edit()
            .putString("drprotection_key_account_protection_last_skip_guide_userid",
                UserManager.getUser().getAid())
            .apply();
      }
      finish();
    }
  }

  @Override public void finish() {
    // Home, back, skip and finishSettings all end up here, so the close event is posted on every
    // exit whenever skipping was allowed.
    if (allowSkip) {
      EventBus.postAction("com.solmero.android.protection.ACTION_PROTECTION_SETTINGS_SCENE_CLOSE");
    }
    super.finish();
  }
}
