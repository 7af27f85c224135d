/*
 * Builds an alert dialog once, in the constructor, with the message and an OK button that only
 * dismisses it; show can be called again.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with an OK button.
 */
public class MessageDialog {

    private final AlertDialog dialog;

    public MessageDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
