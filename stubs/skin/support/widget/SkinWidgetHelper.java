/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.helper.SkinBackgroundHelper;
import skin.support.utils.Skinable;

/**
 * What the skinned widgets of this package share: whether the view takes part in skin changes
 * (skinEnable in its XML) and its skinned background. Each widget delegates to one of these.
 */
final class SkinWidgetHelper {
    final Skinable skinable;
    private final SkinBackgroundHelper background;

    SkinWidgetHelper(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        skinable = new Skinable(context, attrs);
        background = new SkinBackgroundHelper(view);
        background.loadFromAttributes(context, attrs, defStyleAttr);
    }

    /** The resource id that the view's XML or style gives attr (its text color, image, ...), or 0. */
    static int resourceId(Context context, AttributeSet attrs, int attr, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { attr }, defStyleAttr, 0);
        int id = array.getResourceId(0, 0);
        array.recycle();
        return id;
    }

    /** The view's setBackgroundResource, which its super constructor may call before it has a helper. */
    static void setBackgroundResource(SkinWidgetHelper helper, int resId) {
        if (helper != null) {
            helper.background.setBackgroundResId(resId);
        }
    }

    void applySkin() {
        background.applySkin();
    }

    boolean isSkinEnabled() {
        return skinable.enabled;
    }
}
