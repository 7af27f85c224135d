/*
 * Model of one plan's management detail: amounts, rates, term counts, dates and the coupons
 * applied to the plan. The top-level fields carry no annotations. The repayment method arrives
 * through the annotated setter, which turns the incoming JSON string into an
 * SLEnumRepaymentMethod. The other values are exposed through getters only, and usedCoupons is the
 * one field a caller can also replace through a plain setter.
 */
package com.solmero.lender.data.entity.lly;

import com.solmero.android.network.Entity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.ui.model.enummap.SLEnumRepaymentMethod;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * LLY 计划详情
 */
public class LLYManageDetailEntity implements Entity {
    private double initPrincipal; // 初始本金

    private double profit; // 累计收益

    /**
     * investDate and nextRepayDate are boxed Long, so either may be null, and unboxing one into a
     * long without a check throws a NullPointerException.
     */
    private Long investDate; // 回款计划的起算日期

    private Long nextRepayDate; // 最近下一期回款日

    /**
     * currentTerms and totalTerms are counts, so with 3 of 12 the difference gives nine terms
     * still to come.
     */
    private int currentTerms; // 已回款期数

    private int totalTerms; // 总回款期数

    /**
     * This field holds a wrapper object, not the raw string sent by the server; see the setter
     * below.
     */
    private SLEnumRepaymentMethod paymentMethodName; // 回款方式

    private long planId; // 计划ID

    private double holdPrincipal; // 持有本金(元)

    private double rate; // 预期年利率

    private double receivedPrincipal; // 累计回款金额(元)

    private double returnPrincipal; // 累计应回款金额(元)

    public int getCurrentTerms() {
        return currentTerms;
    }

    public double getHoldPrincipal() {
        return holdPrincipal;
    }

    public double getInitPrincipal() {
        return initPrincipal;
    }

    public Long getInvestDate() {
        return investDate;
    }

    public Long getNextRepayDate() {
        return nextRepayDate;
    }

    public SLEnumRepaymentMethod getPaymentMethodName() {
        return paymentMethodName;
    }

    public long getPlanId() {
        return planId;
    }

    public double getProfit() {
        return profit;
    }

    public double getRate() {
        return rate;
    }

    public double getReceivedPrincipal() {
        return receivedPrincipal;
    }

    public double getReturnPrincipal() {
        return returnPrincipal;
    }

    public int getTotalTerms() {
        return totalTerms;
    }

    /**
     * This field is declared after the getters but stays null until a list is set.
     */
    private List<UsedCoupon> usedCoupons;

    public List<UsedCoupon> getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(final List<UsedCoupon> usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    /**
     * Jackson calls this setter with the raw string, and each call builds a new
     * SLEnumRepaymentMethod, so the getter above returns that wrapper and not the string the
     * setter was given.
     */
    @JsonProperty
    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = new SLEnumRepaymentMethod(paymentMethodName);
    }

    /**
     * One coupon applied to the plan. Its fields are private with getters only, and investDate is
     * a boxed Long that may be null.
     */
    public static class UsedCoupon implements Entity {
        private long couponId;

        private CouponType couponType;

        private double deductAmount;

        private double rate;

        /**
         * The flag and the two fields after it are read independently, and nothing here ties the
         * profit or the day count to the flag being true.
         */
        private boolean interestCouponInUse;

        private double interestCouponInUseProfit;

        private int interestCouponDays;

        private Long investDate;

        /**
         * Both default to 0.0 when the response leaves them out, which cannot be told apart from a
         * real zero.
         */
        private double expectedBonusInterest;
        private double amountUsingBonusInterest;

        public long getCouponId() {
            return couponId;
        }

        public CouponType getCouponType() {
            return couponType;
        }

        public double getDeductAmount() {
            return deductAmount;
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

        public int getInterestCouponDays() {
            return interestCouponDays;
        }

        public Long getInvestDate() {
            return investDate;
        }

        public double getAmountUsingBonusInterest() {
            return amountUsingBonusInterest;
        }

        public double getExpectedBonusInterest() {
            return expectedBonusInterest;
        }
    }
}
