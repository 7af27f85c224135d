/*
 * Builds the alert once in the constructor. The OK button has no listener, so pressing it only
 * dismisses the dialog; showDialog shows that same dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An information message with an OK button.
 */
public class InfoDialog {

    private final AlertDialog dialog;

    public InfoDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    public void showDialog() {
        dialog.show();
    }
}
