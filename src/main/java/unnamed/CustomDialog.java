/*
 * An alert dialog around a caller's view. Its buttons are collected beforehand and wired only in
 * show, and each button passes its clicks to one shared listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseIntArray;
import android.view.View;

/**
 * An alert showing a view of the screen's own, with the buttons it is given (by string resource)
 * all reporting to one listener.
 */
public class CustomDialog extends AlertDialog {

    /**
     * Maps a button slot such as BUTTON_POSITIVE to the string resource of its text; setting the
     * same slot again replaces its text.
     */
    private final SparseIntArray buttons = new SparseIntArray();
    private DialogInterface.OnClickListener listener;

    public CustomDialog(Context context, View content) {
        super(context);
        setView(content);
    }

    public CustomDialog setButton(int which, int textResId) {
        buttons.put(which, textResId);
        return this;
    }

    public CustomDialog setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        setListener(listener);
    }

    @Override
    public void show() {
        for (int i = 0; i < buttons.size(); i++) {
            // The wrapper reads the listener only when clicked, so a listener set after show still
            // applies; with no listener, a click only dismisses the dialog.
            setButton(buttons.keyAt(i), getContext().getText(buttons.valueAt(i)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        super.show();
    }
}
