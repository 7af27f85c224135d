/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Whether a view takes part in skin changes: on unless its XML sets skinEnable="false".
 */
public class Skinable {
    public final boolean enabled;

    public Skinable(Context context, AttributeSet attrs) {
        boolean on = true;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("skinEnable".equals(attrs.getAttributeName(i))) {
                    on = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        enabled = on;
    }
}
