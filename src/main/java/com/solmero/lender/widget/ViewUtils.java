package com.solmero.lender.widget;

import android.view.View;

public final class ViewUtils {
    /**
     * A null view is ignored, so callers can pass optional lookups directly.
     */
    public static void setVisibility(View view, int status) {
        if (view != null) {
            view.setVisibility(status);
        }
    }
}
