package unnamed;

import android.view.View;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.personalcenter.CouponPackageInterestCouponFragment;

/**
 * The interest coupons' "invest" button: the plans to use a coupon on (the main screen's
 * financing tab).
 */
public final class InvestButtonClickListener implements View.OnClickListener {
    private final CouponPackageInterestCouponFragment fragment;

    public InvestButtonClickListener(CouponPackageInterestCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TabNavigator.openTab(v.getContext(), MainTab.Financing);
    }
}
