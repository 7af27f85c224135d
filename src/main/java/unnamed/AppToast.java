/*
 * Passes a short message, given as a string resource id or as text, straight on to ToastUtils2
 * with the caller's context.
 */
package unnamed;

import android.content.Context;

/**
 * Short messages of the older screens.
 */
public final class AppToast {

    private AppToast() {
    }

    public static void show(Context context, int resId) {
        ToastUtils2.show(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        ToastUtils2.show(context, text);
    }
}
