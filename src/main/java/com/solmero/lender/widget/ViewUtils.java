package com.solmero.lender.widget;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public final class ViewUtils {
    /**
     * A null view is ignored, so callers can pass optional lookups directly.
     */
    public static void setVisibility(View view, int status) {
        if (view != null) {
            view.setVisibility(status);
        }
    }

    /** Underlines the text, so that it reads as a link. */
    public static void styleAsLink(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
