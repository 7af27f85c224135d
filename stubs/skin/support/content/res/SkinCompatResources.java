/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Readable names of skin.support.a.a.a, the skin resource lookup. */
public final class SkinCompatResources {
    private SkinCompatResources() {
    }

    public static int getColor(Context context, int resId) {
        return skin.support.a.a.a.a(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return skin.support.a.a.a.b(context, resId);
    }
}
