/*
 * Carries accumulated earnings for one plan, identified by planId and labelled by planName and
 * simpleName. Earnings are split into investment, coupon and total amounts. They are also grouped
 * into history and holding sets, each with a count and an earnings sum. Nothing is derived here:
 * every getter returns the parsed field, so any relation between the totals comes from the server.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanAccEarningsItem implements Entity{
    @JsonProperty
    private double planInvestmentEarnings;
    @JsonProperty
    private double totalCouponEarnings;
    @JsonProperty
    private long planId;
    @JsonProperty
    private String planName;
    @JsonProperty
    private double planTotalEarnings;

    /**
     * The two counts are ints, while the earnings paired with them are doubles.
     */
    @JsonProperty
    private int historyInvestNum;
    @JsonProperty
    private double historyInvestEarnings;

    @JsonProperty
    private int holdingInvestNum;
    @JsonProperty
    private double holdingInvestEarnings;

    @JsonProperty
    private String simpleName;


    public double getPlanInvestmentEarnings() {
        return planInvestmentEarnings;
    }

    public double getTotalCouponEarnings() {
        return totalCouponEarnings;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public double getPlanTotalEarnings() {
        return planTotalEarnings;
    }

    public int getHistoryInvestNum() {
        return historyInvestNum;
    }

    public double getHistoryInvestEarnings() {
        return historyInvestEarnings;
    }

    public int getHoldingInvestNum() {
        return holdingInvestNum;
    }

    public double getHoldingInvestEarnings() {
        return holdingInvestEarnings;
    }

    public String getSimpleName() {
        return simpleName;
    }
}
