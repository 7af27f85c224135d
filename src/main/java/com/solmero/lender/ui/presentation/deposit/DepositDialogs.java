/*
 * Builds and shows the deposit-account dialogs. Five public methods go through showDialog, which
 * assembles an AlertDialog2 from string resource ids, with -1 meaning the part is left out.
 * showOpenAccountSuccess and showCheckDetail instead inflate one shared custom layout. Every
 * dialog is made non-cancelable and not closable by an outside touch before it is shown, then
 * reported to VdsAgent and logged to AnalyticsTracker with a fixed pair of ids. Callers supply the
 * click callbacks, and one button listener can tell positive from negative through the
 * DialogInterface which code.
 */
package com.solmero.lender.ui.presentation.deposit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

/**
 * 存管弹窗.
 */
public final class DepositDialogs {

  /**
   * 存管未开通.
   */
  public static void showOpenAccount(@NonNull Context context,
                                     DialogInterface.OnClickListener okCall,
                                     View.OnClickListener closeCall) {
    // Logged before the dialog is built. closeCall is what makes the close view work, because
    // showDialog wires R.id.close only when that callback is non-null.
    AnalyticsTracker.logDisplay("B1206", "P1045");
    // isCancel true reaches only the builder, because showDialog then sets the built dialog
    // non-cancelable. The -1 leaves out the negative button.
    showDialog(context, R.string.deposit_not_complete,
        R.string.deposit_open_description,
        true,
        R.string.deposit_immediate_open,
        -1,
        okCall,
        closeCall);
  }

  /**
   * 存管：账户资料不完整/系统异常.
   */
  public static void showAccountError(@NonNull Context context,
                                      DialogInterface.OnClickListener listener) {
    AnalyticsTracker.logDisplay("B1227", "P1053");
    // Both buttons share listener, so the caller branches on which. A null closeCall leaves the
    // close view without a handler.
    showDialog(context, R.string.deposit_account_error,
        R.string.deposit_account_error_message,
        false,
        R.string.deposit_contact_customer_service,
        R.string.cancel,
        listener,
        null);
  }

  /**
   * 外籍用户开户失败.
   */
  public static void showForeignOpenFailed(@NonNull Context context,
                                           DialogInterface.OnClickListener listener) {
    showDialog(context, R.string.deposit_foreigner_open_fail,
        R.string.deposit_foreign_audit_fail_message,
        false,
        R.string.deposit_contact_customer_service,
        R.string.cancel,
        listener,
        null);
    AnalyticsTracker.logDisplay("B1253", "P1061");
  }

  /**
   * 外籍用户资料已提交,待审核.
   */
  public static void showForeignAuditing(@NonNull Context context,
                                         DialogInterface.OnClickListener listener) {
    // With -1 as the negative text only the positive button exists, so listener only ever receives
    // positive clicks.
    showDialog(context, R.string.deposit_foreign_auditing_title,
        R.string.deposit_foreign_auditing_message,
        false,
        R.string.dialog_button_i_know,
        -1,
        listener,
        null);
    AnalyticsTracker.logDisplay("B1251", "P1060");
  }

  /**
   * 存管：提示绑卡.
   */
  public static void showBindCardDialog(@NonNull Context context,
                                        DialogInterface.OnClickListener listener) {
    // A title of -1 drops the title, leaving the message and the two buttons.
    showDialog(context, -1,
        R.string.draw_bind_card,
        false,
        R.string.bind_card,
        R.string.cancel,
        listener,
        null);
    AnalyticsTracker.logDisplay("B1292", "P1081");
  }

  /**
   * Treats any resource id of zero or below as absent. For example, showForeignAuditing passes
   * negative -1, so only setPositiveButton runs and the dialog has a single button.
   */
  @SuppressLint("ResourceType")
  private static void showDialog(@NonNull Context context, @StringRes int title, @StringRes int msg,
                                 boolean isCancel,
                                 @StringRes int posText,
                                 @StringRes int negative,
                                 DialogInterface.OnClickListener listener,
                                 View.OnClickListener closeCall) {
    AlertDialog2.Builder builder = new AlertDialog2.Builder(context)
        .setMessage(msg)
        .setCancelable(isCancel);
    if (title > 0) {
      builder.setTitle(title);
    }
    if (posText > 0) {
      builder.setPositiveButton(posText, listener);
    }
    if (negative > 0) {
      builder.setNegativeButton(negative, listener);
    }
    final AlertDialog2 dialog = builder.build();
    // The close view is looked up in the built dialog, so this has to come after build(). The
    // callback runs first and the dismiss after it.
    if (closeCall != null) {
      dialog.findViewById(R.id.close).setOnClickListener((view) -> {
        closeCall.onClick(view);
        dialog.dismiss();
      });
    }
    // These override the builder's setCancelable(isCancel), so neither the back key nor an outside
    // touch closes the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    // tracked stops the chain after the first matching VdsAgent check, so at most one report runs
    // for each show.
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/Dialog")) {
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
  }

  /**
   * 开户成功弹窗.
   */
  public static void showOpenAccountSuccess(@NonNull Context context,
                                            View.OnClickListener completeCall) {
    // Inflated with no parent. This layout supplies the complete button, the close view and the
    // description text, and showCheckDetail reuses it.
    View content = LayoutInflater.from(context)
        .inflate(R.layout.dialog_deposit_open_account_success, null);
    final Button completeBtn = (Button) content.findViewById(R.id.complete_deposit);
    View close = content.findViewById(R.id.close);

    final AlertDialog2 dialog = new AlertDialog2.Builder(context)
        .setCustomView(content)
        .build();
    // Neither the button nor the close view dismisses the dialog here. Both end in completeCall,
    // and the button first logs its click and passes itself as the view.
    completeBtn.setOnClickListener((view) -> {
      AnalyticsTracker.logClick("B1230", "P1054");
      completeCall.onClick(completeBtn);
    });
    close.setOnClickListener(completeCall);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/Dialog")) {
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
    // Page timing for P1054 starts only after the dialog is visible.
    AnalyticsTracker.pageStart("P1054");
  }

  /**
   * 去认证弹窗.
   */
  public static void showCheckDetail(@NonNull Context context,
                                     View.OnClickListener checkListener,
                                     View.OnClickListener closeCall) {
    // 初始化
    Resources res = context.getResources();
    // Same layout as the success dialog; only the description text and the button label are
    // replaced below.
    View content = LayoutInflater.from(context)
        .inflate(R.layout.dialog_deposit_open_account_success, null);
    TextView tvDescription = (TextView) content.findViewById(R.id.deposit_description);
    final Button completeBtn = (Button) content.findViewById(R.id.complete_deposit);
    View close = content.findViewById(R.id.close);

    // 修改默认文案
    tvDescription.setText(res.getString(R.string.deposit_check_detail_tocheck));
    completeBtn.setText(res.getString(R.string.deposit_button_tocheck));

    final AlertDialog2 dialog = new AlertDialog2.Builder(context)
        .setCustomView(content)
        .build();
    // Both handlers dismiss first and then call back. checkListener and closeCall are invoked
    // without a null check, so each must be non-null or the click throws.
    completeBtn.setOnClickListener((view) -> {
      AnalyticsTracker.logClick("B1219", "P1049");
      dialog.dismiss();
      checkListener.onClick(view);
    });
    close.setOnClickListener((view) -> {
      dialog.dismiss();
      closeCall.onClick(view);
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/Dialog")) {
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
    AnalyticsTracker.logDisplay("B1218", "P1049");
  }
}
