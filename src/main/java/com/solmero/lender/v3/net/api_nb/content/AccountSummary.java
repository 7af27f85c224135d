/*
 * Account summary response: cash, earnings, coupon and platform-coin counts, principal split by
 * plan type and by loans, plus two nested breakdowns for frozen amounts and outstanding principal.
 * Jackson fills each annotated field and callers read them through getters. Plain amounts are
 * doubles while the plan principals, loan principal and withdrawable cash are BigDecimal, so a
 * missing key gives 0 for the first kind and null for the second.
 */
package com.solmero.lender.v3.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 账户信息
 */
public class AccountSummary extends Content {
    @JsonProperty
    private double availableCash;
    @JsonProperty
    private int availableCouponNum;
    @JsonProperty
    private double virtualPrincipal;
    @JsonProperty
    private double totalAssets;                 // 合计账户余额
    @JsonProperty
    private double accumulatedEarnings;         // 累计赚取(美分)
    @JsonProperty
    private long drCoin;                        // 平台币
    @JsonProperty
    private LockedAmountDetails lockedAmountDetails; // 冻结金额详情
    /**
     * Null when the key is absent, so check before BigDecimal arithmetic such as add, which throws
     * NullPointerException on a null argument.
     */
    @JsonProperty
    private BigDecimal planGeneralPrincipal;     // 普通投资计划本金
    @JsonProperty
    private BigDecimal plan1509658Principal;    // 投之享1509658计划本金
    @JsonProperty
    private BigDecimal plan413258Principal;     // 投之享413258计划本金
    @JsonProperty
    private BigDecimal loanPrincipal;            //散标待收本金

    @JsonProperty
    private BigDecimal plan3391558Principal;    // 投之享3391558计划本金

    /**
     * In cents, so a value of 150000 is 1500.00 after movePointLeft(2), which keeps the result
     * exact.
     */
    @JsonProperty
    private BigDecimal availableWithdrawCash;   // 可提现金额(美分)
    @JsonProperty
    private boolean bankCardBinded;    //是否绑卡
    @JsonProperty
    private double todayEarnings;               // 今日赚取收益(美分)
    /**
     * Null when the key is absent, as is lockedAmountDetails; check before reading its plan or
     * loan.
     */
    @JsonProperty
    private OutstandingPrincpalDetail outstandingPrincpalDetails; // 待收本金详情

    public double getAvailableCash() {
        return availableCash;
    }

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public double getVirtualPrincipal() {
        return virtualPrincipal;
    }

    public double getTotalAssets() {
        return totalAssets;
    }

    public long getDrCoin() {
        return drCoin;
    }

    public OutstandingPrincpalDetail getOutstandingPrincpalDetails() {
        return outstandingPrincpalDetails;
    }

    public double getTodayEarnings() {
        return todayEarnings;
    }

    public boolean isBankCardBinded() {
        return bankCardBinded;
    }

    public double getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

    public LockedAmountDetails getLockedAmountDetails() {
        return lockedAmountDetails;
    }

    public BigDecimal getPlanGeneralPrincipal() {
        return planGeneralPrincipal;
    }

    public BigDecimal getPlan1509658Principal() {
        return plan1509658Principal;
    }

    public BigDecimal getPlan413258Principal() {
        return plan413258Principal;
    }

    public BigDecimal getLoanPrincipal() {
        return loanPrincipal;
    }

    public BigDecimal getAvailableWithdrawCash() {
        return availableWithdrawCash;
    }

    // 投之享 3391558
    public BigDecimal getPlan3391558Principal() {
        return plan3391558Principal;
    }

    /**
     * 冻结金额详情
     */
    public static class LockedAmountDetails extends Content {
        private static final long serialVersionUID = 1L;

        /**
         * Three frozen amounts kept apart by source; no total is stored, so a caller needing one
         * adds plan, withdraw and loan, e.g. 100 + 50 + 25 = 175.
         */
        @JsonProperty
        private double plan;                    // 投之享冻结金额
        @JsonProperty
        private double withdraw;                // 提现冻结金额
        @JsonProperty
        private double loan;                    // 散标冻结金额

        public double getPlan() {
            return plan;
        }

        public double getWithdraw() {
            return withdraw;
        }

        public double getLoan() {
            return loan;
        }
    }
    /**
     * 账户概览信息投资价值详情
     */
    public static class OutstandingPrincpalDetail extends Content {
        private static final long serialVersionUID = 1L;
        /**
         * Outstanding principal split between plan and loan, both doubles; the BigDecimal
         * loanPrincipal in the outer class is a separate field read from its own key.
         */
        @JsonProperty
        private double plan;        // 投之享待收本金
        @JsonProperty
        private double loan;        // 散标待收本金

        public double getLoan() {
            return loan;
        }

        public double getPlan() {
            return plan;
        }
    }

}
