package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.message.MessageActivity;

/**
 * The message screen's dialog was cancelled (back or outside): the screen closes.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final MessageActivity activity;

    public DialogCancelListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MessageActivity.finishFromDialog(activity);
    }
}
