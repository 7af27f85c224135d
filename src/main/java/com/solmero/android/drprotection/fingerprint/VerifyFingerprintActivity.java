/*
 * Asks for a fingerprint to confirm a change to protection settings and reports the outcome to the
 * caller. The stage extra only picks the dialog message. A match returns RESULT_OK, and the
 * negative button returns RESULT_CANCELED with error -1. Error type -2 replaces the prompt with a
 * notice whose button returns RESULT_CANCELED with -2.
 */
package com.solmero.android.drprotection.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.component.BaseActivity;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.FingerprintCallback;
import com.solmero.android.drprotection.widget.dialog.ProtectionDialog;
import com.solmero.android.widgets.ToastHelper;

public class VerifyFingerprintActivity extends BaseActivity {

    private FingerprintDialogFragment fingerprintDialog;

    private int stage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stage = getIntent().getIntExtra("extra_verify_fingerprint_stage", 1);
        // A value of 1, or a missing extra, selects the set-new text; 2 selects switch-to-gesture;
        // any other value, such as 3, selects the disable text.
        int content = stage == 1 ? R.string.drprotection_verify_fingerprint_dialog_set_new_content :
                stage == 2 ? R.string.drprotection_verify_fingerprint_dialog_switch_to_gesture :
                        R.string.drprotection_verify_fingerprint_dialog_disable_content;

        // A retained dialog from before recreation still holds callbacks into the old activity, so
        // it is dismissed and only the fresh one built below is shown.
        if (savedInstanceState != null) {
            Object restored = getSupportFragmentManager().findFragmentByTag(VerifyFingerprintActivity.class.getSimpleName());
            if (restored instanceof FingerprintDialogFragment) {
                ((FingerprintDialogFragment) restored).dismissAllowingStateLoss();
            }
        }

        FingerprintDialogFragment fragment = FingerprintDialogFragment.newInstance(1);
        fragment.title = getString(R.string.drprotection_fingerprint_title);
        fragment.content = getString(content);
        fragment.negativeListener = this::onDialogClick;
        fingerprintDialog = fragment;
        // The fragment also sets this in its own onCreate; either way, only the negative button or
        // code can close it.
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.setCallback(new FingerprintCallback() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int type, String message) {
                if (type == -2) {
                    // The fingerprint prompt closes before the notice appears, so only one dialog
                    // is on screen.
                    fingerprintDialog.dismissAllowingStateLoss();
                    ProtectionDialog dialog = new ProtectionDialog(VerifyFingerprintActivity.this);
                    dialog.txtContent.setText(R.string.drprotection_verify_fingerprint_dialog_failed_too_many_content);
                    dialog.txtContent.setVisibility(View.VISIBLE);
                    // Only the negative button is kept, labeled with the acknowledge text.
                    ProtectionDialog failedDialog = dialog.showOnlyButtons(DialogInterface.BUTTON_NEGATIVE)
                            .setButtonText(DialogInterface.BUTTON_NEGATIVE, R.string.drprotection_message_i_know);
                    failedDialog.clickListener = VerifyFingerprintActivity.this::onCancelClick;
                    failedDialog.setTitle(getString(R.string.drprotection_verify_fingerprint_dialog_failed_too_many_title));
                    failedDialog.setOwnerActivity(VerifyFingerprintActivity.this);
                    // Showing a dialog window on a finishing activity fails, so the notice is
                    // skipped in that case.
                    if (failedDialog.getOwnerActivity() != null && !failedDialog.getOwnerActivity().isFinishing()) {
                        failedDialog.show();
                    }
                } else if (type == -1) {
                    // no feedback for this error type
                } else {
                    // Other error types show their message as a short toast and leave the prompt
                    // up.
                    ToastHelper.showShort(VerifyFingerprintActivity.this, message);
                }
            }
        });
        fingerprintDialog.show(getSupportFragmentManager(), VerifyFingerprintActivity.class.getSimpleName());

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void onDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            finishWithError(-1);
        }
    }

    /**
     * The caller reads the reason from the extra: -1 when the user backed out, -2 after the
     * failure notice.
     */
    private void finishWithError(int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("extra_verify_fingerprint_error", errorCode);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        // Closes the notice before finishing; any button other than negative only closes it.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            finishWithError(-2);
        }
    }
}
