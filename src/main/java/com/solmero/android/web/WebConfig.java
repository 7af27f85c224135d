package com.solmero.android.web;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solmero.android.web.refresh.DefaultRefreshHeader;
import com.solmero.android.web.refresh.RefreshHeader;

public final class WebConfig {

    private static Drawable background;

    private static boolean enabled;

    private static RefreshHeader refreshView;

    private static int themeColor;

    /**
     * The header is created lazily with the first caller's application context, and that one instance is
     * returned to every later caller, whatever context they pass.
     */
    public static RefreshHeader getRefreshView(Context context) {
        if (refreshView == null) {
            refreshView = new DefaultRefreshHeader(context.getApplicationContext());
        }

        return refreshView;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static int getThemeColor() {
        return themeColor;
    }

    static Drawable getBackground() {
        return background;
    }
}
