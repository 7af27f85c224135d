package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.solmero.lender.ui.message.MessageActivity;
import com.solmero.lender.ui.myplans.MyPlansMoreActivity;

/**
 * A dialog's cancel button: closes the dialog. For the message screen, its dialog went away: the
 * screen, which shows nothing else, closes.
 */
public class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {

    private final ConfirmDialog dialog;
    private final MessageActivity messageActivity;

    public DialogDismissListener(MyPlansMoreActivity activity, ConfirmDialog dialog) {
        this.dialog = dialog;
        this.messageActivity = null;
    }

    public DialogDismissListener(MessageActivity activity) {
        this.dialog = null;
        this.messageActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (messageActivity != null && !messageActivity.isFinishing()) {
            MessageActivity.finishFromDialog(messageActivity);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
