/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.SkinCompatManager;

/**
 * Keeps the resource ids of one view's skinnable properties and applies them
 * again through skin.support.content.res.SkinCompatResources when the skin changes.
 */
public abstract class SkinCompatHelper {

    /** Reads the resource ids from the view's attributes; subclasses add their own. */
    public void loadFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /** Resolves the kept ids through the skin in use and sets the results. */
    public abstract void applySkin();

    /** Applies now, e.g. after an id has been set. */
    public final void apply() {
        applySkin();
    }

    /**
     * The id when it names a resource, else 0 (nothing to apply).
     */
    public static int checkResourceId(int id) {
        if (id == 0 || (id >>> 24) == 0) {
            return 0;
        }
        Context context = SkinCompatManager.getInstance().getContext();
        if (context != null) {
            try {
                context.getResources().getResourceTypeName(id);
            } catch (android.content.res.Resources.NotFoundException e) {
                return 0;
            }
        }
        return id;
    }
}
