/*
 * Holds the interest-coupon part of a response, split into usable and unusable lists whose element
 * types are empty subclasses of the nested Coupon. This Coupon is its own type, unrelated to the
 * same-named class in the experience-coupon content: it has no amount but adds float-amount
 * boundaries and lists of plan ids and plan names. Every field has only a getter, so the values
 * are filled from outside this class.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiField;

/**
 * 获取加息券网络返回的content.
 */
public class CouponPackageInterestCouponContent extends Content {
    private static final long serialVersionUID = 1L;

    @ApiField
    private List<CouponAvailable> availableInterestCouponList;
    @ApiField
    private List<CouponUnAvailable> unavailableInterestCouponList;

    public List<CouponAvailable> getAvailableInterestCouponList() {
        return availableInterestCouponList;
    }
    public List<CouponUnAvailable> getUnavailableInterestCouponList() {
        return unavailableInterestCouponList;
    }

    /**
     * 通用的加息券.
     */
    public static class Coupon extends Content {
        private static final long serialVersionUID = 1L;
        @ApiField
        private long couponId;
        @ApiField
        private String couponName;
        @ApiField
        private long endDay;
        /**
         * The boundaries are int here, while InterestCouponContent keeps them as double.
         */
        @ApiField
        private int floatAmountHighBoundary;
        @ApiField
        private int floatAmountLowBoundary;
        @ApiField
        private int period;
        /**
         * Plan ids and plan names sit in two separate lists; nothing here pairs them by index or
         * checks that their lengths match.
         */
        @ApiField
        private ArrayList<String> planIdList;
        @ApiField
        private ArrayList<String> planNameList;
        @ApiField
        private double rate;
        @ApiField
        private long startDay;
        @ApiField
        private long usedDay;

        public long getCouponId() {
            return couponId;
        }
        public String getCouponName() {
            return couponName;
        }
        public long getEndDay() {
            return endDay;
        }
        public int getFloatAmountHighBoundary() {
            return floatAmountHighBoundary;
        }
        public int getFloatAmountLowBoundary() {
            return floatAmountLowBoundary;
        }
        public int getPeriod() {
            return period;
        }
        /**
         * Returns the stored list itself, so a caller that changes it changes this coupon too.
         */
        public ArrayList<String> getPlanIdList() {
            return planIdList;
        }
        public ArrayList<String> getPlanNameList() {
            return planNameList;
        }
        public double getRate() {
            return rate;
        }
        public long getStartDay() {
            return startDay;
        }
        public long getUsedDay() {
            return usedDay;
        }
    }

    /**
     * 加息券标题.
     */
    public static class CouponTitle extends Coupon {
    }

    /**
     * 可用加息券.
     */
    public static class CouponAvailable extends Coupon {

    }

    /**
     * 不可用加息券.
     */
    public static class CouponUnAvailable extends Coupon {

    }
}
