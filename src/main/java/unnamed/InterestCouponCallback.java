package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.InterestCouponContent;
import com.solmero.lender.ui.invest.InterestRateCouponFragment;

/**
 * The interest coupons usable (and not usable) on a plan, for the interest coupon list; a first
 * page clears the coupon picked before.
 */
public class InterestCouponCallback implements ResponseCallback<InterestCouponContent> {

    private final InterestRateCouponFragment fragment;
    private final int page;
    private final long total;

    public InterestCouponCallback(InterestRateCouponFragment fragment, int page, long total) {
        this.fragment = fragment;
        this.page = page;
        this.total = total;
    }

    @Override
    public void onResponse(APIResponse<InterestCouponContent> response) {
        InterestRateCouponFragment.setCouponContent(fragment, response.getData());
        if (page == 0) {
            InterestRateCouponFragment.resetSelection(fragment);
        }
        InterestRateCouponFragment.showCouponList(fragment, page, total, page > 0);
        InterestRateCouponFragment.completeLoad(fragment);
        InterestRateCouponFragment.refreshMenu(fragment);
    }
}
