/*
 * Callback of the coupon apply request. It ends the fragment's loading state, shows a success
 * toast naming the coupon it was built with, then reloads the coupons.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageExperienceCouponFragment;

/**
 * An experience coupon was applied: the user is told, and the coupon list is loaded again.
 */
public final class ExchangeCouponCallback implements ResponseCallback<RawContent> {
    private final CouponPackageExperienceCouponFragment fragment;
    /**
     * The applied coupon, kept here only for its name in the toast.
     */
    private final CouponPackageExperienceCouponContent.Coupon coupon;

    public ExchangeCouponCallback(CouponPackageExperienceCouponFragment fragment,
            CouponPackageExperienceCouponContent.Coupon coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        CouponPackageExperienceCouponFragment.finishLoading(fragment);
        // The toast needs an attached activity, so it is skipped when the fragment is detached;
        // the reload below runs either way.
        if (fragment.getActivity() != null) {
            ToastUtils2.show(fragment.getActivity(), fragment.getString(R.string.coupon_exchange_success, coupon.getCouponName()));
        }
        CouponPackageExperienceCouponFragment.reloadCoupons(fragment);
    }
}
