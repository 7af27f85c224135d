package unnamed;

import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageExperienceCouponFragment;

/**
 * The experience coupons' "exchange" button: the first usable coupon is applied; without one the
 * user is told there is none.
 */
public final class ExchangeButtonClickListener implements View.OnClickListener {
    private final CouponPackageExperienceCouponFragment fragment;

    public ExchangeButtonClickListener(CouponPackageExperienceCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        for (CouponPackageExperienceCouponContent.Coupon coupon : fragment.getItems()) {
            if (coupon instanceof CouponPackageExperienceCouponContent.CouponAvailable) {
                CouponPackageExperienceCouponFragment.exchangeCouponOf(fragment, coupon);
                return;
            }
        }
        ToastUtils2.show(v.getContext(), R.string.coupon_none_available);
    }
}
