/*
 * Describes one transfer package held by the user, parsed from JSON: IDs, strategy name and ID,
 * holding days and invest date, principal amounts, base and added rates, received interest, profit
 * and a nested UsedCoupon with the coupon applied to it. All numbers are primitives, so absent
 * keys read as 0, and usedCoupon stays null when absent. The class offers getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 转让包(投资点)
 */
public class TransferPackageEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * noteId, planId and transferPackageId are longs here, while TransferCollectionDetailEntity
     * keeps transferPackageId as a String, so matching the two needs a conversion.
     */
    @JsonProperty("noteId")
    private long noteId;

    @JsonProperty("planId")
    private long planId;

    @JsonProperty("transferPackageId")
    private long transferPackageId;

    @JsonProperty("strategyName")
    private String strategyName;

    @JsonProperty("strategyId")
    private String strategyId;

    @JsonProperty("holdingDays")
    private long holdingDays;

    /**
     * Kept as a raw long; no conversion to a date happens here.
     */
    @JsonProperty("investDate")
    private long investDate;

    @JsonProperty("initPrincipal")
    private double initPrincipal;

    @JsonProperty("holdPrincipal")
    private double holdPrincipal;

    /**
     * Rates are doubles here, unlike the BigDecimal rates in TransferCollectionDetailEntity, so
     * sums such as initRate plus addRate can pick up binary rounding.
     */
    @JsonProperty("initRate")
    private double initRate;

    @JsonProperty("addRate")
    private double addRate;

    /**
     * 应收退本
     */
    @JsonProperty("backPrincipal")
    private double backPrincipal;

    /**
     * 累计已收利息
     */
    @JsonProperty("accumulatedReceivedInterest")
    private double accumulatedReceivedInterest;

    /**
     * Null when the JSON carries no usedCoupon object; check getUsedCoupon() before reading its
     * fields.
     */
    @JsonProperty("usedCoupon")
    private UsedCoupon usedCoupon;

    /**
     * Coupon applied to this package: its ID, type and rate, the invest date and coupon days,
     * whether an interest coupon is in use with its profit, and the amount and interest tied to
     * bonus interest.
     */
    public static class UsedCoupon implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty("couponId")
        private long couponId;

        @JsonProperty("couponType")
        private String couponType;

        @JsonProperty("rate")
        private double rate;

        @JsonProperty("investDate")
        private long investDate;

        @JsonProperty("interestCouponDays")
        private long interestCouponDays;

        /**
         * Boolean flag; a missing key reads as false.
         */
        @JsonProperty("interestCouponInUse")
        private boolean interestCouponInUse;

        @JsonProperty("interestCouponInUseProfit")
        private double interestCouponInUseProfit;

        @JsonProperty("amountUsingBonusInterest")
        private double amountUsingBonusInterest;

        @JsonProperty("expectedBonusInterest")
        private double expectedBonusInterest;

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

        public boolean isInterestCouponInUse() {
            return interestCouponInUse;
        }


        public long getInterestCouponDays() {
            return interestCouponDays;
        }

        public long getInvestDate() {
            return investDate;
        }

        public double getAmountUsingBonusInterest() {
            return amountUsingBonusInterest;
        }

        public double getExpectedBonusInterest() {
            return expectedBonusInterest;
        }
    }

    /**
     * Declared after the nested class; Jackson binds by name, so position in the file does not
     * matter.
     */
    @JsonProperty("profit")
    private double profit;

    @JsonProperty("accumulatedReceivedPrincipal")
    private double accumulatedReceivedPrincipal;


    /**
     * No-argument constructor for Jackson.
     */
    public TransferPackageEntity() {
    }

    public long getNoteId() {
        return noteId;
    }

    public long getPlanId() {
        return planId;
    }

    public long getTransferPackageId() {
        return transferPackageId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public long getInvestDate() {
        return investDate;
    }

    public long getHoldingDays() {
        return holdingDays;
    }

    public double getInitRate() {
        return initRate;
    }

    public double getAddRate() {
        return addRate;
    }

    public double getInitPrincipal() {
        return initPrincipal;
    }

    public double getHoldPrincipal() {
        return holdPrincipal;
    }

    public double getAccumulatedReceivedPrincipal() {
        return accumulatedReceivedPrincipal;
    }

    public double getProfit() {
        return profit;
    }

    public UsedCoupon getUsedCoupon() {
        return usedCoupon;
    }

    public double getBackPrincipal() {
        return backPrincipal;
    }

    public double getAccumulatedReceivedInterest() {
        return accumulatedReceivedInterest;
    }

    public String getStrategyName() {
        return strategyName;
    }
}
