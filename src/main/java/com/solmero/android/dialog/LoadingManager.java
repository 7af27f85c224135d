package com.solmero.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class LoadingManager {

  private Activity activity;

  private static LoadingControllerFactory factory;
  /**
   * The static map is keyed weakly by activity, so all managers for one activity share a
   * controller. Values are weak too: a collected controller is simply recreated.
   */
  private static WeakHashMap<Activity, WeakReference<LoadingController>> dialogs;

  static {
    dialogs = new WeakHashMap<>();
  }

  public LoadingManager(Activity activity) {
    this.activity = activity;
  }

  /**
   * Installs the default factory lazily unless setFactory supplied one.
   */
  private static LoadingControllerFactory getFactory(){
    if (factory == null) {
      factory = activity -> createController(activity);
    }
    return factory;
  }

  private static LoadingController createController(Activity activity) {
    LoadingController controller = new LoadingControllerImpl(activity);
    return controller;
  }

  public static void setFactory(LoadingControllerFactory factory) {
    LoadingManager.factory = factory;
  }

  public final void showLoading(boolean cancelable) {
    LoadingController controller;
    WeakReference<LoadingController> reference = dialogs.get(activity);
    if (reference != null && reference.get() != null) {
      controller = reference.get();
    } else {
      controller = getFactory().create(activity);
      dialogs.put(activity, new WeakReference<>(controller));
    }
    controller.showLoading(cancelable);
  }

  public final void dismissLoading() {
    WeakReference<LoadingController> reference = dialogs.get(activity);
    if (reference != null && reference.get() != null) {
      reference.get().dismissLoading();
    }
  }

  public final void dismiss() {
    dismissLoading();
  }

  public final void hide() {
    dismissLoading();
  }

  /** Dismisses the loading of every activity that showed one. */
  public static void dismissAll() {
    for (WeakReference<LoadingController> reference : dialogs.values()) {
      if (reference != null && reference.get() != null) {
        reference.get().dismissLoading();
      }
    }
  }

  public interface LoadingController {

    void showLoading(boolean cancelable);

    void dismissLoading();
  }

  public interface LoadingControllerFactory {

    LoadingController create(Activity activity);
  }

  static final class LoadingControllerImpl implements DialogInterface.OnCancelListener, LoadingController {

    @Override
    public void onCancel(DialogInterface dialog) {
      // Cancelling clears the count, so the next show starts from zero.
      refCount = 0;
    }

    int refCount;
    private LoadingDialog dialog;

    private Activity activity;

    LoadingControllerImpl(Activity activity) {
      this.activity = activity;
    }

    @Override
    public void showLoading(boolean cancelable) {
      if (dialog == null) {
        dialog = new LoadingDialog(activity);
        dialog.setOnCancelListener(this);
      }
      dialog.setCancelable(cancelable);
      // The dialog is not shown for a finishing activity or when already showing. The count still
      // increases.
      if (!activity.isFinishing() && !dialog.isShowing()) {
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean handled = false;
        if (VdsAgent.isRightClass("com/solmero/android/dialog/LoadingDialog", "show", "()V",
            "android/app/TimePickerDialog")) {
          VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
          handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/android/dialog/LoadingDialog", "show", "()V",
            "android/app/Dialog")) {
          VdsAgent.showDialog((Dialog) dialog);
          handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/android/dialog/LoadingDialog", "show", "()V",
            "android/widget/PopupMenu")) {
          VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
          handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/android/dialog/LoadingDialog", "show", "()V",
            "android/widget/Toast")) {
          VdsAgent.showToast((Toast) (Object) dialog);
        }
      }
      refCount++;
    }

    @Override
    public void dismissLoading() {
      // Created if absent so that isShowing() below has a dialog to query.
      if (dialog == null) {
        dialog = new LoadingDialog(activity);
      }
      refCount--;
      // The count is forced to 0, so one dismissLoading hides the dialog however many showLoading
      // calls came before.
      refCount = 0;
      if (refCount == 0) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    }
  }

}
