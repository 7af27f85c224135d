package com.solmero.android.ocr.image;

import android.app.Activity;
import android.app.Dialog;

/**
 * Dialog helpers of the OCR screens.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Dismisses a showing dialog, unless its window is already gone with its activity. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            return;
        }
        dialog.dismiss();
    }
}
