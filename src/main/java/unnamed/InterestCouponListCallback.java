/*
 * Stores the fetched coupon content on the interest coupon fragment. Then it asks the fragment to
 * bind the coupons for the page and stamp given at construction.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CouponPackageInterestCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageInterestCouponFragment;

/**
 * The user's interest coupons: their list shows the usable ones, then the others.
 */
public final class InterestCouponListCallback implements ResponseCallback<CouponPackageInterestCouponContent> {
    private final CouponPackageInterestCouponFragment fragment;
    private final int page;
    private final long stamp;

    public InterestCouponListCallback(CouponPackageInterestCouponFragment fragment, int page, long stamp) {
        this.fragment = fragment;
        this.page = page;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<CouponPackageInterestCouponContent> response) {
        // The data is passed on as it is, null included, and it is stored before the bind call.
        CouponPackageInterestCouponFragment.setContent(fragment, response.getData());
        // The page, stamp and true flag are passed through unchanged; this callback does nothing
        // else with them.
        CouponPackageInterestCouponFragment.bindCouponsOf(fragment, page, stamp, true);
    }
}
