/*
 * Returns the current display width in pixels, as a float.
 */
package com.solmero.videoplayer.library.util;

import android.content.Context;

public final class ScreenUtils {

    public static final float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
