package com.solmero.lender.ui.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

/**
 * The user's coupons: experience coupons and interest coupons, one tab each.
 */
public class CouponPackageActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_package;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.coupon_package_title);
        ((RadioGroup) findViewById(R.id.coupon_tabs)).setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            showTab(new CouponPackageExperienceCouponFragment());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId == R.id.coupon_tab_interest ? new CouponPackageInterestCouponFragment()
                : new CouponPackageExperienceCouponFragment());
    }

    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.coupon_container, fragment).commit();
    }
}
