/*
 * Static checks on the account's international review state, all read from AccountUtils, plus a
 * dialog telling the user a review is under way. needsReview is true when the account is a
 * foreigner with a non-empty real name, or when the status is exactly "PENDING" or "FAIL". The
 * status comparison is case-sensitive, and a null status matches neither value.
 * showReviewingDialog shows a one-button dialog and reports it to GrowingIO.
 */
package com.solmero.lender.ui.presentation.usercenter.authentication.international;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.util.account.AccountUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

/**
 * Some utils for IR
 */

public final class InternationalReviewHelper {

    private static boolean hasReviewedName() {
        String name = AccountUtils.getRealName();
        // Both parts must hold: a non-foreigner with a name, or a foreigner with an empty name,
        // gives false.
        return AccountUtils.isForeigner() && StringUtils.isNotEmpty(name);
    }

    public static boolean isPending() {
        // The literal sits on the left of equals, so a null status gives false instead of
        // throwing.
        return "PENDING".equals(AccountUtils
                .getInternationalReviewStatus());
    }

    private static boolean isFailed() {
        return "FAIL".equals(AccountUtils
                .getInternationalReviewStatus());
    }

    public static boolean needsReview() {
        // The checks short-circuit left to right. The status is read a second time only when the
        // name check fails and the status is not pending.
        return hasReviewedName() || isPending() || isFailed();
    }

    public static void showReviewingDialog(Context context) {
        AlertDialog2 dialog = new AlertDialog2.Builder(context).setMessage(R.string.international_reviewing_msg)
                .setPositiveButton(R.string.international_reviewing_ok, null).build();
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The type checks run in a fixed order, and the tracked flag ensures at most one GrowingIO
        // report call is made for this dialog.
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
}
