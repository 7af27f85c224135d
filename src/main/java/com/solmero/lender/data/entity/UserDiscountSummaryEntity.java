/*
 * Carries a user's summary figures parsed from JSON: a loan count, balance, principal split into
 * holding, priority and inferior parts, other fees, and last month's recharge and withdrawal, all
 * with getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserDiscountSummaryEntity implements Entity {
    private static final long serialVersionUID = 1L;


    /**
     * The only integer field; the amounts below are doubles, and any absent key reads as 0.
     */
    @JsonProperty
    private long loanTotalNum;


    @JsonProperty
    private double balance;

    @JsonProperty
    private double holdingPrincipal;


    /**
     * Each principal figure comes from the server as is; this class computes no sums or
     * differences between them.
     */
    @JsonProperty
    private double inferiorPrincipal;


    @JsonProperty
    private double otherFeeAmount;

    /**
     * 优先本金不为0的累加值
     */
    @JsonProperty
    private double priorityPrincipal;

    /**
     * 上月充值金额
     */
    @JsonProperty
    private double rechargeAmount;

    /**
     * 上月提现金额
     */
    @JsonProperty
    private double withdrawAmount;


    public double getBalance() {
        return balance;
    }


    public double getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public double getInferiorPrincipal() {
        return inferiorPrincipal;
    }

    public long getLoanTotalNum() {
        return loanTotalNum;
    }


    public double getOtherFeeAmount() {
        return otherFeeAmount;
    }

    public double getPriorityPrincipal() {
        return priorityPrincipal;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }
}
