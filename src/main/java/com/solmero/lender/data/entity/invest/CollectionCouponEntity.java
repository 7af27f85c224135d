/*
 * Gives collection coupons their own type, adding nothing to CouponEntity's fields.
 */
package com.solmero.lender.data.entity.invest;

public class CollectionCouponEntity extends CouponEntity {
}
