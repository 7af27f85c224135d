/*
 * Detail page for one plan's investments: count plus a list of InvestDetailItem. Each item holds
 * dates, a RateEntity, a PrincipalEntity, an optional UsedCouponEntity, and lockup and transfer
 * data. Only count carries an explicit key. The only logic is isInterestCoupon, a null-safe test
 * of the coupon type; every other method is a getter.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class InvestDetailEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * The key is given explicitly as count, unlike HistoryRecordEntity, which maps totalRecords.
     * It is a primitive, so it is zero when absent.
     */
    @JsonProperty("count")
    private int count;
    private List<InvestDetailItem> list;

    public List<InvestDetailItem> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * Has the same field set as PlanBondDetailEntity.UsedCouponEntity but is a separate type, so
     * values cannot pass between the two without copying.
     */
    public static class UsedCouponEntity implements Entity {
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
     * Holds rate, nextRate and nextRateLeftDays as two floats and an int; each is zero when not
     * set.
     */
    public static class RateEntity implements Entity {
        private static final long serialVersionUID = 4L;
        private float rate;
        private float nextRate;
        private int nextRateLeftDays;

        public float getNextRate() {
            return nextRate;
        }

        public int getNextRateLeftDays() {
            return nextRateLeftDays;
        }

        public float getRate() {
            return rate;
        }
    }

    /**
     * Two principal figures, held and initial, as doubles; both are zero when not set.
     */
    public static class PrincipalEntity implements Entity {
        private static final long serialVersionUID = 3L;

        private double holdPrincipal;
        private double initPrincipal;

        public double getHoldPrincipal() {
            return holdPrincipal;
        }

        public double getInitPrincipal() {
            return initPrincipal;
        }
    }

    /**
     * One investment in the plan. The nested rate, principal and usedCoupon objects stay null when
     * their keys are missing, so check them before reading their fields.
     */
    public static class InvestDetailItem implements Entity {
        private static final long serialVersionUID = 2L;

        private long noteId;
        private String transferStatus;
        private long investDate;
        private long matureDate;
        private RateEntity rate;
        private PrincipalEntity principal;
        private UsedCouponEntity usedCoupon;
        private double profit;
        private boolean freeTransfer;
        private int holdingDays;
        private long lockupEndDate;
        private int remainingLockupDays;
        /**
         * A BigDecimal, unlike the double amounts around it, so it is null rather than zero when
         * absent and keeps exact decimal values; returnPrincipal behaves the same way.
         */
        private BigDecimal receivedPrincipal;
        private BigDecimal returnPrincipal;
        private long nextRepayDate;

        public long getLockupEndDate() {
            return lockupEndDate;
        }

        public int getRemainingLockupDays() {
            return remainingLockupDays;
        }

        public double getProfit() {
            return profit;
        }

        public boolean isFreeTransfer() {
            return freeTransfer;
        }

        public int getHoldingDays() {
            return holdingDays;
        }

        public long getInvestDate() {
            return investDate;
        }

        public long getMatureDate() {
            return matureDate;
        }

        public long getNoteId() {
            return noteId;
        }

        public PrincipalEntity getPrincipal() {
            return principal;
        }

        public RateEntity getRate() {
            return rate;
        }

        public String getTransferStatus() {
            return transferStatus;
        }

        public UsedCouponEntity getUsedCoupon() {
            return usedCoupon;
        }

        /**
         * Static, so callers can pass getUsedCoupon() even when it is null. A null coupon gives
         * false, and so does a null or different couponType; for example, a coupon of type
         * DEDUCT_COUPON gives false.
         */
        public static boolean isInterestCoupon(UsedCouponEntity entity) {
            if (entity == null) {
                return false;
            }
            // The literal sits on the left of equals, so a null couponType returns false instead
            // of throwing. It matches PlanBondDetailEntity.UsedCouponEntity.INTEREST_COUPON.
            return "INTEREST_COUPON".equals(entity.getCouponType());
        }

        public BigDecimal getReceivedPrincipal() {
            return receivedPrincipal;
        }

        public BigDecimal getReturnPrincipal() {
            return returnPrincipal;
        }

        public long getNextRepayDate() {
            return nextRepayDate;
        }
    }
}
