/*
 * Handles clicks on the recharge error dialog. Every button dismisses it; only the positive button
 * also dials the service number through ServicePhone.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.account.payment.RechargeResultActivity;

/**
 * The recharge error message: "contact customer service" dials it.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {

    private final RechargeResultActivity activity;

    public ErrorDialogListener(RechargeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Negative or neutral buttons only close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ServicePhone.dial(activity);
        }
    }
}
