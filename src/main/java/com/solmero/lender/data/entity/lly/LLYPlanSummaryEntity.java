/*
 * Summary row for one active plan. Jackson binds it from the JSON keys named in each annotation,
 * and it is read through getters only. Unlike in the detail model, paymentMethodName stays a plain
 * String here rather than being wrapped.
 */
package com.solmero.lender.data.entity.lly;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LLYPlanSummaryEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("accProfit")
    private double accProfit; // 累计收益(元)

    /**
     * Primitive booleans default to false, so a response missing alreadyMatchLoan or
     * interestAccelerating reads the same as an explicit false.
     */
    @JsonProperty("alreadyMatchLoan")
    private boolean alreadyMatchLoan; // "已进入借款期"标记

    /**
     * Both term counts default to 0 when absent, so a caller that divides one by the other for
     * progress must handle a totalTerms of 0.
     */
    @JsonProperty("currentTerms")
    private int currentTerms; // 已回款期数

    @JsonProperty("interestAccelerating")
    private boolean interestAccelerating; // 利息加速周期标记

    @JsonProperty("investDate")
    private long investDate; // 计划购买时间

    @JsonProperty("paymentMethodName")
    private String paymentMethodName; // 回款方式

    @JsonProperty("planId")
    private long planId; // 计划ID

    @JsonProperty("principal")
    private double principal; // 计划剩余本金(元)

    @JsonProperty("totalTerms")
    private int totalTerms; // 总回款期数

    public double getAccProfit() {
        return accProfit;
    }

    public boolean isAlreadyMatchLoan() {
        return alreadyMatchLoan;
    }

    public int getCurrentTerms() {
        return currentTerms;
    }

    public int getTotalTerms() {
        return totalTerms;
    }

    public boolean isInterestAccelerating() {
        return interestAccelerating;
    }

    public long getInvestDate() {
        return investDate;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public long getPlanId() {
        return planId;
    }

    public double getPrincipal() {
        return principal;
    }

}
