package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Shows how many coupons the user could use on this plan ("count" in the answer) while none is
 * selected.
 */
public class InterestDeductTypeCallback implements ResponseCallback<RawContent> {

    private final InvestmentActivity activity;

    public InterestDeductTypeCallback(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        if (response.getJson() != null) {
            activity.setAvailableCouponCount(response.getJson().optInt("count"));
        }
        if (activity.getCoupon() == null) {
            activity.showCoupon(null);
        }
    }
}
