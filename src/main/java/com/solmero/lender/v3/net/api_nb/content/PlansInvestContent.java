/*
 * Holds plan investment statistics parsed by Jackson: amounts and earnings, investor and
 * investment counts, and an invested amount. Two of them can be overwritten through setters after
 * parsing.
 */
package com.solmero.lender.v3.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PlansInvestContent extends Content {
    private static final long serialVersionUID = 1L;

    /**
     * 计划已投金额
     */
    @JsonProperty
    private double planAccumulatedAmount;

    /**
     * 计划已赚收益
     */
    @JsonProperty
    private double planAccumulatedEarning;

    /**
     * 计划加入人数
     */
    @JsonProperty
    private int planInvestors;

    /**
     * 计划已投笔数
     */
    @JsonProperty
    private long planInvestTimes;

    /**
     * 计划投资金额
     */
    @JsonProperty
    private BigDecimal planInvestAmount;

    @JsonProperty
    private long planAccumulatedInvestTimes; //累计加入次数

    /**
     * Counts of people are int here and in planInvestors, while counts of investments are long.
     */
    @JsonProperty
    private int planAccumulatedInvestors; //累计加入人数

    public double getPlanAccumulatedAmount() {
        return planAccumulatedAmount;
    }

    /**
     * Replaces the parsed accumulated amount outright; nothing is added to the old value.
     */
    public void setPlanAccumulatedAmount(double planTotalAmountToInvest) {
        this.planAccumulatedAmount = planTotalAmountToInvest;
    }

    public double getPlanAccumulatedEarning() {
        return planAccumulatedEarning;
    }

    public void setPlanAccumulatedEarning(double planAccumulatedEarning) {
        this.planAccumulatedEarning = planAccumulatedEarning;
    }

    public int getPlanInvestors() {
        return planInvestors;
    }

    public long getPlanInvestTimes() {
        return planInvestTimes;
    }

    /**
     * Only this value is a BigDecimal, keeping the decimal exactly as parsed. It is null when
     * absent, unlike the double fields, which read 0.0.
     */
    public BigDecimal getPlanInvestAmount() {
        return planInvestAmount;
    }

    public long getPlanAccumulatedInvestTimes() {
        return planAccumulatedInvestTimes;
    }

    public int getPlanAccumulatedInvestors() {
        return planAccumulatedInvestors;
    }
}
