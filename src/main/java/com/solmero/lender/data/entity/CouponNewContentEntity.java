/*
 * Holds a list of coupons for new users plus the time the list was queried. Each CouponNewEntity
 * carries an id, a name, a kind and a validity window, with its amount terms nested in Attribute.
 * The kind reuses CouponList.Coupon.CouponType, so both coupon models share one enum and one sort
 * order.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 新手券content entity
 */

public class CouponNewContentEntity implements Entity {

    public static class CouponNewEntity implements Entity {

        /**
         * Amount and rate terms of one coupon; the field names mirror those on CouponList.Coupon,
         * except that plan ids arrive as planIdList rather than planIds.
         */
        public static class Attribute implements Entity {
            @JsonProperty
            private int couponGuaranteeDays;
            @JsonProperty
            private double investMinimumAmount;
            @JsonProperty
            private double rate;
            @JsonProperty
            private int period;
            @JsonProperty
            private double deductAmount;
            @JsonProperty
            private double fixAmount;
            @JsonProperty
            private double floatAmountLowBoundary;
            @JsonProperty
            private double floatAmountHighBoundary;
            @JsonProperty
            private ArrayList<String> planIdList;

            public double getRate() {
                return rate;
            }

            public int getPeriod() {
                return period;
            }

            public double getFloatAmountLowBoundary() {
                return floatAmountLowBoundary;
            }

            public double getFloatAmountHighBoundary() {
                return floatAmountHighBoundary;
            }

            public ArrayList<String> getPlanIdList() {
                return planIdList;
            }

            public int getCouponGuaranteeDays() {
                return couponGuaranteeDays;
            }

            public double getFixAmount() {
                return fixAmount;
            }

            public double getDeductAmount() {
                return deductAmount;
            }

            public double getInvestMinimumAmount() {
                return investMinimumAmount;
            }
        }

        @JsonProperty
        private Attribute attribute;
        /**
         * A long here, whereas CouponList.Coupon stores couponId as a String, so moving ids
         * between the two models needs an explicit conversion.
         */
        @JsonProperty
        private long couponId;
        @JsonProperty
        private String name;
        @JsonProperty
        private CouponList.Coupon.CouponType type;
        /**
         * validDateBegin and validDateEnd are longs bounding the validity window; they default to
         * 0 when absent.
         */
        @JsonProperty
        private long validDateBegin;
        @JsonProperty
        private long validDateEnd;

        public long getCouponId() {
            return couponId;
        }

        public String getName() {
            return name;
        }

        public long getValidDateBegin() {
            return validDateBegin;
        }

        public long getValidDateEnd() {
            return validDateEnd;
        }

        public Attribute getAttribute() {
            return attribute;
        }

        public CouponList.Coupon.CouponType getType() {
            return type;
        }
    }

    @JsonProperty
    private ArrayList<CouponNewEntity> list;
    /**
     * Numeric time of the query, kept next to list and defaulting to 0 when the response omits it.
     */
    @JsonProperty
    private long queryDate;

    public ArrayList<CouponNewEntity> getList() {
        return list;
    }

    public long getQueryDate() {
        return queryDate;
    }
}
