/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.graphics.drawable.Drawable;

/**
 * A view that lets SkinBackgroundHelper set a skinned background without the view forgetting the
 * background's resource id.
 */
public interface SkinSupportable {
    void applyBackgroundDrawable(Drawable drawable);

    void applyBackgroundColor(int color);
}
