/*
 * Shows a short-duration toast with the given text; each call makes a new toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message to the user.
 */
public final class MessageToast {
    private MessageToast() {
    }

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
