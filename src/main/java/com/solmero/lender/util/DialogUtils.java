/*
 * Shows dialogs and reports each one that is shown to the GrowingIO agent. showAlert builds a
 * titled message dialog whose single confirm button dismisses it, shows it, and then reports it
 * through the first VdsAgent type check that passes. showDialogSafely shows a dialog the caller
 * has built. If the window token is bad, it sends a Bugly report instead of crashing.
 */
package com.solmero.lender.util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.bugly.crashreport.CrashReport;

import solmero.com.R;

public final class DialogUtils {

    public static void showAlert(Context context, CharSequence message) {
        AlertDialog2 dialog = new AlertDialog2.Builder(context)
                .setTitle(context.getString(R.string.tipString))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.confirm),
                        (dialog1, which) -> onConfirmClicked(dialog1, which))
                .build();
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The checks run in order, and the tracked flag skips the later ones, so each call sends
        // at most one report.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }

    /**
     * The confirm handler only dismisses the dialog; nothing else reacts to the press.
     */
    private static void onConfirmClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void showDialogSafely(Dialog dialog) {
        // A BadTokenException is caught here and reported, not rethrown, so the caller goes on and
        // the dialog just does not appear.
        try {
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        } catch (WindowManager.BadTokenException ex) {
            CrashReport.postCatchedException(ex);
        }
    }
}
