/*
 * Hosts the interest-rate coupon picker. It reads the loan id and an optional preselected coupon
 * id from the starting intent, and passes them as fragment arguments into the container.
 */
package com.solmero.lender.ui.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

/**
 * 加息券选择页面
 */
public class InterestRateCouponActivity extends BaseFragmentActivity {

    private InterestRateCouponFragment fragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.ui_common_fragment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.common_activity_bonus_title);
        Intent intent = getIntent();
        // If the caller sent no "loanId" extra, the fragment receives -1.
        long loanId = intent.getLongExtra("loanId", -1);
        String couponId = intent.getStringExtra("couponId");

        // 在这里添加Fragment, 添加的时候到用Bundle 将参数 loanId传递过去
        fragment = new InterestRateCouponFragment();
        Bundle b = new Bundle();
        b.putLong("loanId", loanId);

        // The coupon id goes into the arguments only when it is non-empty, so the fragment reads
        // null when none was preselected.
        if (!TextUtils.isEmpty(couponId)) {
            b.putString("couponId", couponId);
        }

        fragment.setArguments(b);
        // replace puts this fragment in the container in place of any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment).commit();
    }

}
