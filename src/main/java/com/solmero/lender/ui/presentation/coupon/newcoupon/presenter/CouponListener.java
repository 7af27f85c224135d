package com.solmero.lender.ui.presentation.coupon.newcoupon.presenter;

/**
 * Implemented by CouponDialog, which matches the id against the coupons it shows.
 */
public interface CouponListener {

  /**
   * Called after a coupon has been used
   */
  void onCouponSelected(long couponId);
}
