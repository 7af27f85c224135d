/*
 * Shows a captcha entry dialog whose title comes from the "title" argument. onCreateDialog
 * inflates the content, wraps it in a view holder and builds an AlertDialog with a custom
 * animation and the keyboard shown on open. Callers set a listener before showing it, then call
 * showMessage and resetCaptcha to report errors. Both calls do nothing until the dialog has been
 * created, and on dismissal an optional dismiss listener is notified.
 */
package com.solmero.lender.ui.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solmero.lender.R;

import unnamed.CaptchaCallback;
import unnamed.CaptchaViewHolder;
import unnamed.DismissListener;

/**
 * 验证码对话框.
 */
public class CaptchaDialogFragment extends DialogFragment {

  private AlertDialog dialog;
  
  private DismissListener dismissListener;
  
  private CaptchaViewHolder captchaView;
  
  private CaptchaCallback listener;
  
  private String title;

  public static CaptchaCallback getListener(CaptchaDialogFragment fragment) {
    return fragment.listener;
  }

  public static String setTitle(CaptchaDialogFragment fragment, String title) {
    fragment.title = title;
    return title;
  }

  public static String getTitle(CaptchaDialogFragment fragment) {
    return fragment.title;
  }
  
  public void resetCaptcha() {
    if(captchaView != null) {
      CaptchaViewHolder.reset(captchaView);
    }
  }
  
  public void showMessage(String message) {
    if(captchaView != null) {
      captchaView.showMessage(message);
    }
  }
  
  public void setListener(CaptchaCallback listener) {
    this.listener = listener;
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle data = getArguments();
    // Reads the title from the arguments, so they must be set before the dialog is shown; the
    // title field set through setTitle is not consulted here.
    String title = data.getString("title");
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_captcha, null);
    
    captchaView = new CaptchaViewHolder(this, contentView);
    captchaView.setTitle(title);
    
    builder.setView(contentView);
    dialog = builder.create();

    Window window = dialog.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    // Applies the FullDialog style as the window animation.
    wl.windowAnimations = R.style.FullDialog;
    // Pans the window instead of resizing it when the keyboard appears, and asks for the keyboard
    // to be visible when the dialog opens.
    window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    
    return dialog;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Notifies the listener after the base dismissal work, and only if a dismiss listener has been
    // set.
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }
}
