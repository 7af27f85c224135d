/*
 * Turns a color string into an ARGB int, and gives fully transparent white instead of throwing
 * when parsing fails.
 */
package com.solmero.lender.util;

import android.graphics.Color;

public final class ColorUtils2 {

    /**
     * 把颜色字符串转换成color <br/>
     * 注意：该方法在字符串解析异常时会返回透明色 #00ffffff
     */

    public static int parseColorSafe(String textContent) {
        int color;
        try {
            color = Color.parseColor(textContent);
        } catch (Exception e) {
            color = Color.parseColor("#00ffffff");
        }

        return color;
    }
}
