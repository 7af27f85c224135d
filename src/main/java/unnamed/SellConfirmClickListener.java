/*
 * Confirms a sale: the dialog is dismissed and the sell screen opens for the fragment's current
 * holding with the given invest details. openSell is static, so the same opening step can be
 * called without a click.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * Confirms selling a holding: the dialog closes and the sell screen opens.
 */
public class SellConfirmClickListener implements View.OnClickListener {

    private final SellSingleTypePlanFragment fragment;
    private final ConfirmDialog dialog;
    private final InvestDetailContent content;

    public SellConfirmClickListener(SellSingleTypePlanFragment fragment, ConfirmDialog dialog, InvestDetailContent content) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the sell screen is opened.
        dialog.dismiss();
        openSell(fragment, content);
    }

    /** Opens the sell screen for the holding last tapped. */
    static void openSell(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        MyPlansHoldDetailsContent.HoldItem item = SellSingleTypePlanFragment.getHoldItem(fragment);
        // With no holding chosen, 0 is passed as the lp id instead of failing on null.
        SellSingleTypePlanFragment.openSellPage(fragment, item == null ? 0 : item.getLpId(), content);
    }
}
