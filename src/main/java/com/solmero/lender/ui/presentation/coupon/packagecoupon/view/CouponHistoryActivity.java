/*
 * Shows used and expired coupons in two swipeable tabs, with one CouponListFragment per status and
 * tab titles taken from a string array. When AccountStore.ensureAccount fails, the activity
 * finishes instead.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

public class CouponHistoryActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing without setting a layout means onContentChanged never builds the pager.
        if (!AccountStore.ensureAccount(this)) {
            finish();
        } else {
            setContentView(R.layout.activity_coupon_package);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        IndicatorAdapter pages = new IndicatorAdapterBuilder(this)
                .setFragments(CouponListFragment.newInstance("used"), CouponListFragment.newInstance("expired"));
        pages.titles = getResources().getStringArray(R.array.couponPackage_tabs);
        viewPager.setAdapter(pages.createPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 covers both pages, so the second tab's fragment is kept alive next to the
        // first.
        viewPager.setOffscreenPageLimit(2);
    }
}
