package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.solmero.lender.R;

/**
 * Asks, after a purchase, whether the plan just bought should be set up for transfer.
 */
public class ConfirmDialog2 {

    private final AlertDialog dialog;

    public ConfirmDialog2(Activity activity, String planName, ConfirmCallback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.transfer_settings)
                .setMessage(activity.getString(R.string.transfer_set_message, planName))
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, callback)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
