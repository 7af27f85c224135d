/*
 * Describes the coupon applied to an order, as Jackson fills it from JSON. Two null-tolerant
 * static checks classify a coupon by its couponType string.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 已使用的优惠券
 *
 */
public class UsedCoupon extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double deductAmount;

    @JsonProperty
    private boolean interestCouponInUse;

    @JsonProperty
    private double interestCouponInUseProfit;

    @JsonProperty
    private long couponId;

    @JsonProperty
    private String couponType;

    @JsonProperty
    private double rate;

    /**
     * 优惠券类型是否是加息券
     */
    public static boolean isInterestCoupon(UsedCoupon coupon) {
        if (coupon == null) {
            return false;
        }
        // A null coupon yields false above. Comparing from the constant side means a null
        // couponType also yields false instead of throwing.
        return "INTEREST_COUPON".equals(coupon.getCouponType());
    }

    /**
     * Only the type is checked: it returns true for any non-null coupon whose couponType is
     * DEDUCT_COUPON, whatever interestCouponInUse or deductAmount hold.
     */
    public static boolean isDeductCouponInUse(UsedCoupon coupon) {
        if (coupon == null) {
            return false;
        }
        return "DEDUCT_COUPON".equals(coupon.getCouponType());
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public double getRate() {
        return rate;
    }

    public double getInterestCouponInUseProfit() {
        return interestCouponInUseProfit;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    /**
     * 是否当前选择的加息券.
     */
    public boolean isInterestCouponInUse() {
        return interestCouponInUse;
    }

}
