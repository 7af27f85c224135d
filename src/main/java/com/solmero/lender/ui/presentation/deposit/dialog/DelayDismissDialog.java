/*
 * Shows a dialog with a fixed custom layout and dismisses it by itself 2000 ms after it appears,
 * then calls the listener. The dialog is built on the first show and reused afterwards. A show
 * call while it is still visible does nothing, and a null context makes show a no-op. Only the
 * runnable posted by the latest show is kept pending, so a listener passed with an earlier show is
 * dropped.
 */
package com.solmero.lender.ui.presentation.deposit.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class DelayDismissDialog {
  private Context context;
  private AlertDialog2 dialog;
  private Handler handler;
  /**
   * The dismiss runnable posted by the last show, kept so a later show can cancel it.
   */
  private Runnable pendingDismiss;

  public DelayDismissDialog(Context context) {
    this.context = context;
  }

  public final void show(OnDelayDismissListener onDismissFinish) {
    showDialog(onDismissFinish);
  }

  private void showDialog(OnDelayDismissListener onDismissFinish) {
    if (context == null) {
      return;
    }
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_deposit_content, null, false);
    // Built once; later calls reuse this dialog and its first custom view.
    if (dialog == null) {
      this.dialog = new AlertDialog2.Builder(context).setCustomView(view).setCancelable(true).build();
    }
    if (!dialog.isShowing()) {
      dialog.show();
      // GrowingIO tracking hooks for the shown dialog
      boolean tracked = false;
      if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/app/TimePickerDialog")) {
        VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
        tracked = true;
      }
      if (!tracked
          && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
        VdsAgent.showDialog((Dialog) dialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/widget/PopupMenu")) {
        VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/widget/Toast")) {
        VdsAgent.showToast((Toast) (Object) dialog);
      }
      // Cancels an earlier timed dismiss so only one runnable stays pending.
      if (handler != null && pendingDismiss != null) {
        handler.removeCallbacks(pendingDismiss);
      }
      // new Handler() binds to the calling thread's Looper, so show must run on a thread that has
      // one, such as the main thread.
      handler = new Handler();
      pendingDismiss = () -> dismissDialog(onDismissFinish);
      handler.postDelayed(pendingDismiss, 2000);
    }
  }

  private void dismissDialog(OnDelayDismissListener onDismissFinish) {
    // The dialog is cancelable, so a user may close it first; then it is not showing and the
    // listener is not called.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      if (onDismissFinish != null) {
        onDismissFinish.onDelayDismiss();
      }
    }
  }

  public interface OnDelayDismissListener {
    void onDelayDismiss();
  }
}
