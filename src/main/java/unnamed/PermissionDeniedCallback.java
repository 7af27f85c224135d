package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * The "camera not allowed" dialog of the real-name check: OK opens the app's settings.
 */
public class PermissionDeniedCallback implements DialogInterface.OnClickListener {

    private final RealNameAuthenticationActivity activity;

    public PermissionDeniedCallback(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openAppSettings(activity);
        }
    }

    /** The system page of this app's details (permissions). */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no settings screen on this device
        }
    }
}
