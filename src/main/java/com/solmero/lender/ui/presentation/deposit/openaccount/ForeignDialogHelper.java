/*
 * Shows a titled, cancelable sample dialog that explains one document or signature step of foreign
 * account opening. The SampleDialogType picks the title, the description, the sample image and
 * whether the old-account section appears. Any type other than FRONT or BACK, including null, gets
 * the signature content. After showing the dialog, it reports the show to VdsAgent through the
 * first class check that matches.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class ForeignDialogHelper {
    public enum SampleDialogType {
        FRONT,
        BACK,
        SIGNATURE
    }

    public static void showSampleDialog(Context context, SampleDialogType dialogType) {
        // A null context returns at once, so no resources are read and no dialog is built.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        String title;
        // The constant goes on the left of equals, so a null dialogType yields false here and
        // reaches the signature branch instead of throwing.
        if (SampleDialogType.FRONT.equals(dialogType)) {
            title = resources.getString(R.string.deposit_foreign_dialog_front_title);
        } else if (SampleDialogType.BACK.equals(dialogType)) {
            title = resources.getString(R.string.deposit_foreign_dialog_back_title);
        } else {
            title = resources.getString(R.string.deposit_foreign_dialog_sign_title);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.layout_foregin_sample_dialog, null);

        TextView dec = (TextView) v.findViewById(R.id.txtDec);
        ImageView img = (ImageView) v.findViewById(R.id.imgSample);
        LinearLayout oldAccountLayout = (LinearLayout) v.findViewById(R.id.llOldLayout);

        if (SampleDialogType.FRONT.equals(dialogType)) {
            dec.setText(R.string.deposit_foreign_dialog_front_dec);
            img.setImageResource(R.drawable.img_foreiner_holdcard_sample);
            oldAccountLayout.setVisibility(View.GONE);
        } else if (SampleDialogType.BACK.equals(dialogType)) {
            dec.setText(R.string.deposit_foreign_dialog_back_dec);
            img.setImageResource(R.drawable.img_foreiner_back_openaccount_sample1);
            // The old-account section is shown only for BACK; the other two types hide it.
            oldAccountLayout.setVisibility(View.VISIBLE);
        } else {
            dec.setText(R.string.deposit_foreign_dialog_sign_dec);
            img.setImageResource(R.drawable.img_foreiner_signapply_openaccount_sample);
            oldAccountLayout.setVisibility(View.GONE);
        }

        AlertDialog2 dialog = new AlertDialog2.Builder(context)
                .setTitle(title)
                .setCustomView(v)
                .setCancelable(true)
                .build();
        dialog.show();
        // The checks run in order and set shown, so VdsAgent gets at most one report for this
        // dialog.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }
}
