/*
 * Keeps one Android Context in a final field for use inside this package.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;

final class ContextHolder {
    final Context context;

    ContextHolder(Context c) {
        context = c;
    }
}
