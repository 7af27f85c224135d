/*
 * Handles the buttons of the refused-camera alert for either the withdrawal screen or the
 * regular-plan bind fragment. Each constructor sets one of the two and leaves the other null.
 * onClick picks the branch by whether the withdrawal screen is set, and closes the dialog in both
 * branches. Only the positive button goes on to the app's system settings page. create gives a
 * listener for alerts that need no settings step.
 */
package unnamed;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The camera permission was refused: confirming opens the app's settings, where it can be given.
 */
public class PermissionDeniedListener implements DialogInterface.OnClickListener {

    /** The withdrawal's card scanner: the same, from that screen. */
    private WithdrawActivity withdraw;

    /**
     * The fragment is set to null, so onClick takes the withdrawal branch.
     */
    public PermissionDeniedListener(WithdrawActivity activity) {
        this.fragment = null;
        this.withdraw = activity;
    }

    /** A listener that only closes the alert. */
    public static DialogInterface.OnClickListener create() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
    }


    private final TermlyPlanBindFragment fragment;

    /**
     * The withdrawal screen stays null, so onClick falls through to the fragment branch.
     */
    public PermissionDeniedListener(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (withdraw != null) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                PermissionDeniedCallback.openAppSettings(withdraw);
            }
            return;
        }
        dialog.dismiss();
        // A fragment detached from its activity has no package name to build the settings link
        // from, so the click then only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivity(intent);
        }
    }
}
