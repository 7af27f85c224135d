/*
 * Carries the detail of a transferred investment as read from JSON. The outer object holds two
 * principal amounts and a nested record under the key "noteVo". That record in turn holds amounts,
 * rates, ids, a date value and an optional used-coupon record. None of the types has setters or
 * constructors with arguments, so Jackson fills every value through its annotated fields. Keys
 * missing from the JSON leave fields at their Java defaults: 0, false or null.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class TransferInvestDetailEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key "noteVo" is mapped to this field. getItem() returns null if the key is absent.
     */
    @JsonProperty("noteVo")
    private TransferInvestDetailItem item;

    /**
     * The outer principal amounts are BigDecimal, whereas the amounts in the nested record are
     * double. They keep the decimal text exactly as parsed and are null when missing.
     */
    @JsonProperty("returnPrincipal")
    private BigDecimal returnPrincipal;

    @JsonProperty("receivedPrincipal")
    private BigDecimal receivedPrincipal;

    public BigDecimal getReturnPrincipal() {
        return returnPrincipal;
    }

    public BigDecimal getReceivedPrincipal() {
        return receivedPrincipal;
    }

    public TransferInvestDetailItem getItem() {
        return item;
    }

    public static class TransferInvestDetailItem implements Entity {
        private static final long serialVersionUID = 2L;

        /**
         * These money values are doubles, so arithmetic on them can carry binary rounding error.
         * Compare the outer BigDecimal principals with care.
         */
        @JsonProperty("profit")
        private double profit;

        @JsonProperty("accumulatedReceivedInterest")
        private double accumulatedReceivedInterest;

        @JsonProperty("accumulatedReceivedPrincipal")
        private double accumulatedReceivedPrincipal;

        @JsonProperty("holdPrincipal")
        private double holdPrincipal;

        @JsonProperty("initPrincipal")
        private double initPrincipal;

        /**
         * Null when the JSON carries no "usedCoupon" object. Callers must check before reading
         * coupon fields.
         */
        @JsonProperty("usedCoupon")
        private UsedCouponEntity usedCoupon;

        @JsonProperty("holdingDays")
        private int holdingDays;

        /**
         * Both rates are float, so they hold fewer significant digits than the double amounts
         * above.
         */
        @JsonProperty("initRate")
        private float initRate;

        @JsonProperty("addRate")
        private float addRate;

        @JsonProperty("noteId")
        private long noteId;

        @JsonProperty("strategyId")
        private long strategyId;

        @JsonProperty("planId")
        private long planId;

        /**
         * Stored as a long with no conversion here. Any date formatting is left to callers.
         */
        @JsonProperty("investDate")
        private long investDate;

        @JsonProperty("transferPackageId")
        private long transferPackageId;



        public double getAccumulatedReceivedInterest() {
            return accumulatedReceivedInterest;
        }

        public double getAccumulatedReceivedPrincipal() {
            return accumulatedReceivedPrincipal;
        }

        public float getAddRate() {
            return addRate;
        }

        public double getHoldPrincipal() {
            return holdPrincipal;
        }

        public double getInitPrincipal() {
            return initPrincipal;
        }

        public int getHoldingDays() {
            return holdingDays;
        }

        public float getInitRate() {
            return initRate;
        }

        public long getInvestDate() {
            return investDate;
        }

        public long getNoteId() {
            return noteId;
        }

        public long getPlanId() {
            return planId;
        }

        public double getProfit() {
            return profit;
        }

        public long getStrategyId() {
            return strategyId;
        }

        public long getTransferPackageId() {
            return transferPackageId;
        }

        public UsedCouponEntity getUsedCoupon() {
            return usedCoupon;
        }
    }

    /**
     * Holds the coupon applied to the investment. Like the other types, it is filled only by
     * Jackson from the annotated keys.
     */
    public static class UsedCouponEntity implements Entity {
        private static final long serialVersionUID = 5L;

        @JsonProperty("couponId")
        private long couponId;

        @JsonProperty("couponType")
        private String couponType;

        @JsonProperty("rate")
        private float rate;

        /**
         * The profit and bonus-interest values are read as given and not derived from rate or the
         * day count.
         */
        @JsonProperty("interestCouponInUseProfit")
        private double interestCouponInUseProfit;

        @JsonProperty("interestCouponDays")
        private int interestCouponDays;

        @JsonProperty("expectedBonusInterest")
        private double expectedBonusInterest;

        // 是否使用加息券
        @JsonProperty("interestCouponInUse")
        private boolean interestCouponInUse;


        public long getCouponId() {
            return couponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public float getRate() {
            return rate;
        }

        public double getInterestCouponInUseProfit() {
            return interestCouponInUseProfit;
        }

        public boolean isInterestCouponInUse() {
            return interestCouponInUse;
        }

        public double getExpectedBonusInterest() {
            return expectedBonusInterest;
        }
    }
}
