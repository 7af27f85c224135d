/*
 * Receives the invest coupon whose row the user tapped.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import com.solmero.lender.domain.model.coupon.InvestCouponModel;

public interface OnCouponSelectedListener {

    void onCouponSelected(InvestCouponModel coupon);

}
