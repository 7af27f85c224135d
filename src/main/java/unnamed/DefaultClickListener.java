package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The button of an older screen's error dialog: it only closes the dialog.
 */
public final class DefaultClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DefaultClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
