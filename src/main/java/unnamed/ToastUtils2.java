/*
 * Short-toast helpers in which every overload ends in the text form, and that form skips a null
 * context. The resource forms resolve the string first; the other names only forward.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the older screens.
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The string resource formatted with the arguments. */
    public static void show(Context context, int resId, Object... formatArgs) {
        // getString fills placeholders the way String.format does, so a resource with one %s and
        // the argument "5" shows 5 in its place.
        if (context != null) {
            show(context, context.getString(resId, formatArgs));
        }
    }

    /**
     * A call with only a resource id binds here rather than to the varargs form, because Java
     * prefers the non-varargs match.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getText(resId));
        }
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
