/*
 * Handles the buttons of the transfer-choice dialog for a holding: every button dismisses the
 * dialog, and only the neutral one opens the sell screen with the holding's details given at
 * construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * The transfer choice for a fee-free holding: selling opens the sell screen.
 */
public class TransferOptionsListener implements DialogInterface.OnClickListener {

    private final MyPlansDetailsActivity activity;
    private final InvestDetailContent detail;

    public TransferOptionsListener(MyPlansDetailsActivity activity, InvestDetailContent detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The positive and negative buttons only close the dialog.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            activity.openSellActivity(detail);
        }
    }
}
