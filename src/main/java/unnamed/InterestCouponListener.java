package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * The "an interest coupon is in use" warning before a transfer: going on opens the sell screen.
 */
public class InterestCouponListener implements DialogInterface.OnClickListener {

    private final MyPlansDetailsActivity activity;
    private final InvestDetailContent detail;

    public InterestCouponListener(MyPlansDetailsActivity activity, InvestDetailContent detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openSellActivity(detail);
        }
    }
}
