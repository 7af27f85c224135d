/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Given a tag name from a layout, returns the view to use for it, or null to
 * leave the tag to the next inflater.
 */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
