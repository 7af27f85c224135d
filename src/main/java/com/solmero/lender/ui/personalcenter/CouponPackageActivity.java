/*
 * Puts two fragment pages in one ViewPager, built by an anonymous FragmentPagerAdapter on the
 * support fragment manager.
 */
package com.solmero.lender.ui.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

/**
 * The user's coupons: experience coupons, then interest coupons, one page each.
 */
public class CouponPackageActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_package;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.coupon_package_title);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the interest page; getCount limits positions to 0
                // and 1.
                return position == 0 ? new CouponPackageExperienceCouponFragment()
                        : new CouponPackageInterestCouponFragment();
            }

            @Override
            public int getCount() {
                // This count must match the two branches of getItem.
                return 2;
            }
        });
    }
}
