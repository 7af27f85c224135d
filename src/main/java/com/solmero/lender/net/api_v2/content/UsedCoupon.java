/*
 * Decodes a coupon applied to an investment, and offers null-safe static checks that classify it
 * by its type string.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UsedCoupon extends Content {

    private final static long serialVersionUID = 1L;

    @JsonProperty
    private long couponId;
    @JsonProperty
    private String couponType;
    @JsonProperty
    private double deductAmount;
    @JsonProperty
    private double interestCouponInUseProfit;
    @JsonProperty
    private double rate;

    /**
     * Returns false for a null coupon, and also for a null couponType, since the constant is the
     * receiver of equals. For example, a type of INTEREST_COUPON gives false here and true from
     * isInterestCoupon.
     */
    public static boolean isDeductCouponInUse(UsedCoupon usedCoupon) {
        return usedCoupon == null ? false : "DEDUCT_COUPON".equals(usedCoupon.getCouponType());
    }

    /**
     * Same null handling as isDeductCouponInUse; the comparison is case-sensitive, so a lowercase
     * type gives false.
     */
    public static boolean isInterestCoupon(UsedCoupon usedCoupon) {
        return usedCoupon == null ? false : "INTEREST_COUPON".equals(usedCoupon.getCouponType());
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public double getInterestCouponInUseProfit() {
        return interestCouponInUseProfit;
    }

    public double getRate() {
        return rate;
    }
}
