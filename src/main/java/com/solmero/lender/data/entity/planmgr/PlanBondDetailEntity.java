/*
 * Detail of one plan bond: note id, initial principal and three nested parts. TradeInfo holds the
 * transfer status, Tradeable the transfer terms, and UsedCouponEntity an applied coupon. All
 * values are read through getters. The string constants in each nested class name the expected
 * values of transferStatus, tradeability and couponType.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;

public class PlanBondDetailEntity implements Entity {

    private static final long serialVersionUID = 1L;
    private long noteId;
    private double initPrincipal;
    /**
     * The nested parts are null when not set, so check them before reading.
     */
    private TradeInfo tradeInfo;
    private Tradeable tradeable;
    private UsedCouponEntity usedCoupon;

    public double getInitPrincipal() {
        return initPrincipal;
    }

    public long getNoteId() {
        return noteId;
    }

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public Tradeable getTradeable() {
        return tradeable;
    }

    public UsedCouponEntity getUsedCoupon() {
        return usedCoupon;
    }

    /**
     * HOLDING, TRANSFER and PARITAL_TRANSFER hold the same strings as GiftPlanOrder's STATUS
     * constants, so transferStatus can be compared with either set.
     */
    public static class TradeInfo implements Entity {
        public static final String HOLDING = "HOLDING";
        public static final String TRANSFER = "TRANSFERING";
        public static final String PARITAL_TRANSFER = "PARITAL_TRANSFERING";
        private static final long serialVersionUID = 2L;
        private String transferStatus;
        private double amount;
        /**
         * tradeId is an int here, while the other trade ids in these entities are longs.
         */
        private int tradeId;

        public double getAmount() {
            return amount;
        }

        public int getTradeId() {
            return tradeId;
        }

        public String getTransferStatus() {
            return transferStatus;
        }
    }

    /**
     * couponType can be compared with DEDUCT_COUPON or INTEREST_COUPON; INTEREST_COUPON matches
     * the literal that InvestDetailItem.isInterestCoupon tests.
     */
    public static class UsedCouponEntity implements Entity {
        public static String DEDUCT_COUPON = "DEDUCT_COUPON";
        public static String INTEREST_COUPON = "INTEREST_COUPON";
        private static final long serialVersionUID = 5L;
        private long couponId;
        private String couponType;
        private float rate;
        private double interestCouponInUseProfit;
        private boolean interestCouponInUse;
        private long interestCouponEndTime;
        private double deductAmount;
        private int interestCouponPeriod;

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

        public long getInterestCouponEndTime() {
            return interestCouponEndTime;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public int getInterestCouponPeriod() {
            return interestCouponPeriod;
        }
    }

    /**
     * tradeability can be compared with FULL_ONLY, PARTIAL_FULL or UNTRADEABLE. Nothing here
     * checks it, so call equals on the constant, since the field is null when not set.
     */
    public static class Tradeable implements Entity {
        public static final String FULL_ONLY = "FULL_ONLY";
        public static final String PARTIAL_FULL = "PARTIAL_FULL";
        public static final String UNTRADEABLE = "UNTRADEABLE";

        private static final long serialVersionUID = 3L;
        /**
         * transferFeeRate is a float, and the two day counts are ints; all three are zero when not
         * set.
         */
        private float transferFeeRate;
        private int freeTransferDays;
        private int freeTransferLeftDays;
        private String tradeability;

        public int getFreeTransferDays() {
            return freeTransferDays;
        }

        public int getFreeTransferLeftDays() {
            return freeTransferLeftDays;
        }

        public String getTradeability() {
            return tradeability;
        }

        public float getTransferFeeRate() {
            return transferFeeRate;
        }
    }
}
