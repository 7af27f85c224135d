/*
 * Callback of the experience coupon list request. It stores the response content in the fragment,
 * binds the coupons for the page and stamp it was created with, then clears the loading flag. The
 * steps run in that order.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageExperienceCouponFragment;

/**
 * The user's experience coupons: their list shows the usable ones, then the others.
 */
public final class ExperienceCouponListCallback implements ResponseCallback<CouponPackageExperienceCouponContent> {
    private final CouponPackageExperienceCouponFragment fragment;
    private final int page;
    /**
     * page and stamp are fixed when the request starts and passed unchanged to bindCouponsOf.
     */
    private final long stamp;

    public ExperienceCouponListCallback(CouponPackageExperienceCouponFragment fragment, int page, long stamp) {
        this.fragment = fragment;
        this.page = page;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<CouponPackageExperienceCouponContent> response) {
        // The data is stored before binding and passed as is, even when null.
        CouponPackageExperienceCouponFragment.setContent(fragment, response.getData());
        CouponPackageExperienceCouponFragment.bindCouponsOf(fragment, page, stamp, true);
        CouponPackageExperienceCouponFragment.setLoading(fragment, false);
    }
}
