package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The camera permission was refused: confirming opens the app's settings, where it can be given.
 */
public class PermissionDeniedListener implements DialogInterface.OnClickListener {

    private final TermlyPlanBindFragment fragment;

    public PermissionDeniedListener(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivity(intent);
        }
    }
}
