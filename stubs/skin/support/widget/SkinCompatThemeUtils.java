/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;

/** ThemeUtils. */
public final class SkinCompatThemeUtils {
    private SkinCompatThemeUtils() {
    }

    /** The resource id the theme gives attr, or 0. */
    public static int getThemeAttrResId(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[] { attr });
        try {
            return array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
    }
}
