package com.solmero.lender.ui.presentation.investment.plan.view;

import android.content.Context;

import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;

import java.util.ArrayList;

/**
 * The screen that lists the coupons usable for an investment.
 */
public interface CouponListListener {

    /**
     * The coupons (applicable ones first) and the coupon centre entries; open asks the screen to
     * go to the coupon centre at once when there is no coupon.
     */
    void showCoupons(ArrayList<InvestCouponModel> couponList, ArrayList<CenterModel> centers, boolean open);

    Context getContext();
}
