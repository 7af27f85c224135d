package unnamed;

import android.content.Context;

/**
 * A toast of a message resource followed by a detail (often empty).
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(Context context, int resId) {
        show(context, resId, "");
    }

    public static void show(Context context, int resId, String detail) {
        if (context != null) {
            ToastUtils2.show(context, context.getString(resId) + (detail == null ? "" : detail));
        }
    }
}
