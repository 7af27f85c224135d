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

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getText(resId));
        }
    }
}
