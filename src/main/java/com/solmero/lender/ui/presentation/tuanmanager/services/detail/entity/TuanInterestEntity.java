/*
 * Models coupon bonus interest data: an investment count, a total expected bonus interest and a
 * list of per-coupon entries of the nested TuanInterest type. Every field carries a bare
 * @JsonProperty, so Jackson binds it to the JSON key equal to the field name, such as usedCoupons
 * for the list. The outer class exposes that list only through getInterests. Neither class
 * declares setters, so the public API can read values but not change them.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TuanInterestEntity implements GodEntity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int investmentsCount;

    @JsonProperty
    private double expectedBonusInterestInTotal;

    @JsonProperty
    private List<TuanInterest> usedCoupons;

    /**
     * Method getExpectedBonusInterestInTotal.
     *
     * @return double
     */
    public double getExpectedBonusInterestInTotal() {
        return expectedBonusInterestInTotal;
    }

    /**
     * Method getInvestmentsCount.
     *
     * @return int
     */
    public int getInvestmentsCount() {
        return investmentsCount;
    }

    /**
     * Method getInterests.
     *
     * @return List of TuanInterest
     */
    public List<TuanInterest> getInterests() {
        // Returns the list bound from the usedCoupons key, not one named interests, and hands back
        // the same reference rather than a copy. It is null when the JSON omits that key.
        return usedCoupons;
    }

    /**
     * One entry inside usedCoupons. It is static, so it can be created without an enclosing
     * TuanInterestEntity.
     */
    public static class TuanInterest implements GodEntity {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long couponId;

        @JsonProperty
        private String couponType;

        @JsonProperty
        private double amountUsingBonusInterest;

        @JsonProperty
        private double rate;

        @JsonProperty
        private int interestCouponDays;

        @JsonProperty
        private boolean interestCouponInUse;

        @JsonProperty
        private double interestCouponInUseProfit;

        /**
         * Kept as the raw long from the JSON. Unlike the String date fields elsewhere in this
         * package, it is not a string, so any formatting is done by the code that reads it.
         */
        @JsonProperty
        private long investDate;

        @JsonProperty
        private double expectedBonusInterest;

        /**
         * Method getCouponId.
         *
         * @return long
         */
        public long getCouponId() {
            return couponId;
        }

        /**
         * Method getCouponType.
         *
         * @return String
         */
        public String getCouponType() {
            return couponType;
        }

        /**
         * Method getAmountUsingBonusInterest.
         *
         * @return double
         */
        public double getAmountUsingBonusInterest() {
            return amountUsingBonusInterest;
        }

        /**
         * Method getRate.
         *
         * @return double
         */
        public double getRate() {
            return rate;
        }

        /**
         * Method getInterestCouponInUseProfit.
         *
         * @return double
         */
        public double getInterestCouponInUseProfit() {
            return interestCouponInUseProfit;
        }

        /**
         * Method isInterestCouponInUse.
         *
         * @return boolean
         */
        public boolean isInterestCouponInUse() {
            return interestCouponInUse;
        }

        /**
         * Method getInterestCouponDays.
         *
         * @return int
         */
        public int getInterestCouponDays() {
            return interestCouponDays;
        }

        /**
         * Method getInvestDate.
         *
         * @return long
         */
        public long getInvestDate() {
            return investDate;
        }

        /**
         * Method getExpectedBonusInterest.
         *
         * @return double
         */
        public double getExpectedBonusInterest() {
            return expectedBonusInterest;
        }
    }

}
