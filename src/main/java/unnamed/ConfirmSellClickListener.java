/*
 * Handles both buttons of the dialog that asks whether to cancel a sale under way. Every button
 * closes the dialog, and only the positive one asks the sell fragment to cancel the trade for the
 * plan details it was given.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * "Cancel the sale under way?": confirming cancels it.
 */
public class ConfirmSellClickListener implements DialogInterface.OnClickListener {

    private final SellSingleTypePlanFragment fragment;
    private final InvestDetailContent content;

    public ConfirmSellClickListener(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SellSingleTypePlanFragment.cancelTrade(fragment, content);
        }
    }
}
