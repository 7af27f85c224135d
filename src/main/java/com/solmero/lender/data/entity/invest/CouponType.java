/*
 * Lists coupon kinds; CouponEntity starts every coupon at TYPE_NONE.
 */
package com.solmero.lender.data.entity.invest;

public enum CouponType {
  TYPE_NONE,
  DEDUCT_COUPON,
  INTEREST_COUPON,
  EXPERIENCE_COUPON,
  TYPE_FOOTER;
}
