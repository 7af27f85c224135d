/*
 * Reads the navigation bar height in pixels from the platform's own resources, looked up by name
 * in the android package.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The height of the system navigation bar (0 when the device has none).
 */
public final class NavBarUtils {

    private NavBarUtils() {
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A device declaring config_showNavigationBar false has no bar; if the flag is not found
        // (id 0), the height is still looked up.
        if (showId != 0 && !res.getBoolean(showId)) {
            return 0;
        }
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int id = res.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        // An id of 0 means there is no such dimen, so the height is 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
