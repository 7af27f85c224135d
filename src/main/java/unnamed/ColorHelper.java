package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours the server sends as text ("#d0040d").
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /** The colour, or the default when the text is empty or not a colour. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
