package unnamed;

import android.app.Activity;
import android.view.View;

import com.solmero.lender.ui.message.MessageActivity;

/**
 * A screen's close control: the message screen's dialog closes with the screen; the password
 * screen is left.
 */
public final class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof MessageActivity) {
            ConfirmDialog dialog = MessageActivity.getDialog((MessageActivity) activity);
            if (dialog != null) {
                dialog.dismiss();
            }
            MessageActivity.finishFromDialog((MessageActivity) activity);
        } else {
            activity.finish();
        }
    }
}
