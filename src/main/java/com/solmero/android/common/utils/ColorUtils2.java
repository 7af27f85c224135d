package com.solmero.android.common.utils;

import com.solmero.android.util.extra.StringUtils;
import android.content.Context;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 颜色工具类
 *
 */
public final class ColorUtils2 {

    /**
     * Parse a color string into an int.
     *
     * @param colorString A value of the form #RRGGBB, #AARRGGBB,
     *                    or the name of a {@link Color} constant (red, green, blue, ...)
     * @return The parsed color as an int, or defaultValue if colorString is empty or an unknown name.
     * @throws java.lang.NumberFormatException colorString starts with '#' but is not valid hex
     */
    public static int parseColor(String colorString, int defaultValue) {
        if (StringUtils.isEmpty(colorString)) {
            return defaultValue;
        }
        if (colorString.startsWith("#")) {
            int color = (int) Long.parseLong(colorString.replace("#", ""), 16);
            //不带alpha时补全为不透明
            if (colorString.length() < 8) {
                color = 0xff000000 | color;
            }
            return color;
        } else {
            int color = defaultValue;
            // 颜色名按Color类的常量名查找
            try {
                // Names are matched against public fields of Color after uppercasing in the
                // English locale, so "red" finds Color.RED.
                Field colorField = Color.class.getField(colorString.toUpperCase(Locale.ENGLISH));
                color = colorField.getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
            return color;
        }
    }

    /**
     * return like #FFFF0000 red
     */
    private static String toHex(int color) {
        // %06X pads to at least six digits, and a colour with alpha prints all eight, so
        // 0xFFFF0000 gives #FFFF0000.
        return '#' + String.format("%06X", color);
    }

    /**
     * The colour resource named like the given name (lower-cased), or black when there is none.
     */
    public static int getColorByName(Context context, String name) {
        int id = StringUtils.isEmpty(name) ? 0 : context.getResources()
                .getIdentifier(name.toLowerCase(Locale.ENGLISH), "color", context.getPackageName());
        return id == 0 ? Color.BLACK : context.getResources().getColor(id);
    }

    public static String getColorHex(Context context, int colorResId) {
        return toHex(context.getResources().getColor(colorResId));
    }

    /**
     * 获取混合色
     *
     * @param ratio     0.0--1.0
     */
    public static int blendColors(int colorFrom, int colorTo, float ratio) {

        // Each colour channel is mixed in its own bit position and then masked back to those bits;
        // alpha is mixed in the low byte and shifted back. A
        // ratio of 0 returns colorFrom and a ratio of 1 returns colorTo.
        float inverseRatio = 1f - ratio;

        int b = (int) ((colorFrom & 0xff) * inverseRatio + (colorTo & 0xff) * ratio) & 0xff;
        int a = ((int) ((colorFrom >>> 24) * inverseRatio + (colorTo >>> 24) * ratio) & 0xff) << 24;
        int r = (int) ((colorFrom & 0xff0000) * inverseRatio + (colorTo & 0xff0000) * ratio) & 0xff0000;
        int g = (int) ((colorFrom & 0xff00) * inverseRatio + (colorTo & 0xff00) * ratio) & 0xff00;
        return b | (a | r | g);
    }
}
