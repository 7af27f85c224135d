/*
 * Handles the detail of the coupon the purchase screen started with. It hides the loading
 * indicator, shows the coupon as the chosen one, and then validates the entered amount again with
 * that coupon in place.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Selects the coupon the purchase screen was opened with.
 */
public class CouponDetailCallback implements ResponseCallback<CouponContent.Coupon> {

    private final InvestmentActivity activity;

    public CouponDetailCallback(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<CouponContent.Coupon> response) {
        activity.dismissLoading(true);
        activity.showCoupon(response.getData());
        activity.validateAmount();
    }
}
