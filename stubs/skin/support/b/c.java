/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.b;

import android.content.Context;

/** A target of a skin helper (skin.support.widget.SkinCompatHelper): the helper resolves resources in its context. */
public interface c {
    Context getContext();
}
