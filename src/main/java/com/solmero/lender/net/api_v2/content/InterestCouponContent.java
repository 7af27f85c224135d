/*
 * Holds the interest coupons for the current plan, split into usable and unusable lists, and
 * unlike the coupon-package contents it also has setters, so code can build or replace the lists
 * and every coupon field after they are filled. Its nested Coupon identifies a coupon by the
 * String interestCouponIncreasedId, has no couponId, amount, usedDay or plan id list, and keeps
 * the float-amount boundaries as double. CouponTitle, CouponAvailable and CouponUnAvailable add no
 * fields; they only mark a coupon's role by type.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;

import java.util.ArrayList;

import unnamed.ApiField;

/**
 * 获取加息券网络返回的content.
 */
public class InterestCouponContent extends Content {
    private static final long serialVersionUID = 1L;

    @ApiField
    private ArrayList<CouponAvailable> currentPlanAvailableInterestCouponList;

    public ArrayList<CouponAvailable> getCurrentPlanAvailableInterestCouponList() {
        return currentPlanAvailableInterestCouponList;
    }

    /**
     * The list setters store the given reference as it is; null is accepted and read back as null
     * by the getters.
     */
    public void setCurrentPlanAvailableInterestCouponList(
            ArrayList<CouponAvailable> currentPlanAvailableInterestCouponList) {
        this.currentPlanAvailableInterestCouponList = currentPlanAvailableInterestCouponList;
    }

    public void setCurrentPlanUnavailableInterestCouponList(
            ArrayList<CouponUnAvailable> currentPlanUnavailableInterestCouponList) {
        this.currentPlanUnavailableInterestCouponList = currentPlanUnavailableInterestCouponList;
    }

    /**
     * Each list is set on its own, and nothing here keeps one coupon from appearing in both lists.
     */
    @ApiField
    private ArrayList<CouponUnAvailable> currentPlanUnavailableInterestCouponList;

    public ArrayList<CouponUnAvailable> getCurrentPlanUnavailableInterestCouponList() {
        return currentPlanUnavailableInterestCouponList;
    }

    /**
     * 通用的加息券.
     */
    public static class Coupon extends Content {
        private static final long serialVersionUID = 1L;

        @ApiField
        private String couponName;
        @ApiField
        private long endDay;
        @ApiField
        private double floatAmountHighBoundary;
        @ApiField
        private double floatAmountLowBoundary;
        /**
         * The only identifier of this coupon is a String, where the coupon-package contents use a
         * long couponId.
         */
        @ApiField
        private String interestCouponIncreasedId;
        @ApiField
        private int period;
        /**
         * Plan names only; this class has no matching plan id list.
         */
        @ApiField
        private ArrayList<String> planNameList;
        @ApiField
        private double rate;
        @ApiField
        private long startDay;

        public String getCouponName() {
            return couponName;
        }

        public long getEndDay() {
            return endDay;
        }

        public double getFloatAmountHighBoundary() {
            return floatAmountHighBoundary;
        }

        public double getFloatAmountLowBoundary() {
            return floatAmountLowBoundary;
        }

        public String getInterestCouponIncreasedId() {
            return interestCouponIncreasedId;
        }

        public int getPeriod() {
            return period;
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

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setEndDay(long endDay) {
            this.endDay = endDay;
        }

        /**
         * The boundary setters apply no checks, so a low boundary above the high one is stored as
         * given.
         */
        public void setFloatAmountHighBoundary(double floatAmountHighBoundary) {
            this.floatAmountHighBoundary = floatAmountHighBoundary;
        }

        public void setFloatAmountLowBoundary(double floatAmountLowBoundary) {
            this.floatAmountLowBoundary = floatAmountLowBoundary;
        }

        public void setInterestCouponIncreasedId(String interestCouponIncreasedId) {
            this.interestCouponIncreasedId = interestCouponIncreasedId;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setPlanNameList(ArrayList<String> planNameList) {
            this.planNameList = planNameList;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setStartDay(long startDay) {
            this.startDay = startDay;
        }
    }

    /**
     * 加息券标题 (the row that heads the unavailable coupons).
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
