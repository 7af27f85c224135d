/*
 * Answers the main screen's alert about refused permissions: any button closes it, and only the
 * positive button opens this app's system details page, addressed by the activity's package name,
 * where the permissions can be turned on.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.main.MainActivity;

/**
 * "Some permissions were refused": confirming opens the app's settings, where they can be given.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
