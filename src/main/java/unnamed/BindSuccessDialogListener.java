/*
 * Handles the bound-card dialog's buttons. Any press closes the dialog first, and only the
 * positive button then asks the fragment to dial customer service.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * "The card is bound, call customer service?": yes dials the service number.
 */
public class BindSuccessDialogListener implements DialogInterface.OnClickListener {

    private final TermlyPlanBindFragment fragment;

    public BindSuccessDialogListener(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Negative and neutral presses end after the dismiss, and no call is placed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TermlyPlanBindFragment.callService(fragment);
        }
    }
}
