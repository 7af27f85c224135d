package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * The ways to sell a fee-free holding: "sell" asks for confirmation first, selling without
 * comment opens the sell screen at once.
 */
public class ActionChoiceClickListener implements DialogInterface.OnClickListener {

    private final SellSingleTypePlanFragment fragment;
    private final InvestDetailContent content;

    public ActionChoiceClickListener(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            SellSingleTypePlanFragment.showSellConfirm(fragment, content);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            SellConfirmClickListener.openSell(fragment, content);
        }
    }
}
