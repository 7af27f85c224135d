/*
 * Shows toasts from text or string resources and does nothing when the context is null. The
 * resource form and showToast route through the short text form; only showLong uses the long
 * duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the older screens: short by default, long on request.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getText keeps any styling in the string resource, unlike getString.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getText(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, context.getText(resId), Toast.LENGTH_LONG).show();
        }
    }
}
