package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a confirmation alert: a title, a message, a confirming button and, when given, a
 * cancelling one; both report to the listener.
 */
public final class ConfirmDialogs {

    private ConfirmDialogs() {
    }

    public static AlertDialog show(Context context, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        return builder.show();
    }
}
