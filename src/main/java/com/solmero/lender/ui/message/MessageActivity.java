/*
 * Shows a confirm dialog whose title and description come from the launching intent. onCreate
 * builds the dialog; its listeners are each given this activity, finishFromDialog lets them finish
 * it and getDialog exposes the current dialog. onDestroy dismisses a dialog that is still showing.
 */
package com.solmero.lender.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.R;

import unnamed.CloseClickListener;
import unnamed.ConfirmClickListener;
import unnamed.ConfirmDialog;
import unnamed.DialogCancelListener;
import unnamed.DialogDismissListener;

/**
 * Shows a message dialog built from the intent's title and description.
 */
public class MessageActivity extends Activity {
    private ConfirmDialog dialog;

    private void handleIntent(Intent intent) {
        showMessageDialog(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    private void showMessageDialog(final Intent intent) {
        String title = intent.getStringExtra("title");
        String message;
        // A missing title falls back to the app name, and a missing description to an empty
        // string.
        title = title != null ? title : getString(R.string.app_name);
        message = intent.getStringExtra("description");
        message = message != null ? message : "";
        // Only one dialog is kept: a showing one is dismissed before being replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setOnCloseListener(new CloseClickListener(this));
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.setPositiveButton(getString(R.string.id_update_ok), new ConfirmClickListener(this), 2131231297);
        dialog.show();
    }

    public static void finishFromDialog(MessageActivity activity) {
        activity.finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    public static ConfirmDialog getDialog(MessageActivity messageActivity) {
        return messageActivity.dialog;
    }
}
