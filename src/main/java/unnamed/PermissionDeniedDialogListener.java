package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.ui.account.register.RegistRealNameActivity;

/**
 * The "camera not allowed" alert: OK opens the app's settings, where the permission can be given.
 */
public class PermissionDeniedDialogListener implements DialogInterface.OnClickListener {

    private final RegistRealNameActivity activity;

    public PermissionDeniedDialogListener(RegistRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PermissionDeniedCallback.openAppSettings(activity);
        }
    }
}
