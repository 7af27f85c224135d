/*
 * Starts ProtocolTryActivity for a result with explicit null phone and financial extras, so that
 * activity reads null for both.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import android.app.Activity;
import android.content.Intent;

public final class ProtocolTryLauncher {
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProtocolTryActivity.class);
        intent.putExtra("phone", (String)null);
        intent.putExtra("financial", (String)null);
        activity.startActivityForResult(intent, requestCode);
    }
}
