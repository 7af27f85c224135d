/*
 * Describes a user's position in one plan: the first investment date, held principal, expected,
 * net and total profit, a rate with its lower and upper limits, and an investment count, all
 * read-only. Every field has a zero default, so an instance with no values supplied reports zero
 * amounts, a zero count and a zero plan id rather than null.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

import java.math.BigDecimal;

public class PortfolioEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a raw long; the getter does no conversion, so callers decide how to read it, and 0
     * remains when no date was supplied.
     */
    private long firstInvestDate = 0;
    private BigDecimal holdingInvestProfit = BigDecimal.ZERO;
    private BigDecimal holdingPrincipal = BigDecimal.ZERO;
    /**
     * The rate and its two limits are independent fields; nothing here checks that intRate lies
     * between lowerIntRateLimit and upperIntRateLimit.
     */
    private BigDecimal intRate = BigDecimal.ZERO;
    private int investNum = 0;
    private BigDecimal lowerIntRateLimit = BigDecimal.ZERO;
    private BigDecimal netPlanProfit = BigDecimal.ZERO;
    private long planId = 0;
    private BigDecimal totalProfit = BigDecimal.ZERO;
    private BigDecimal upperIntRateLimit = BigDecimal.ZERO;

    /**
     * 用户首次投资的日期.
     */
    public long getFirstInvestDate() {
        return firstInvestDate;
    }

    /**
     * 预计利息.
     */
    public BigDecimal getHoldingInvestProfit() {
        return holdingInvestProfit;
    }

    /**
     * 持有资产.
     */
    public BigDecimal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    /**
     * 利率.
     */
    public BigDecimal getIntRate() {
        return intRate;
    }

    /**
     * 投资笔数(用户参与的项目笔数).
     */
    public int getInvestNum() {
        return investNum;
    }

    /**
     * 下限利率.
     */
    public BigDecimal getLowerIntRateLimit() {
        return lowerIntRateLimit;
    }

    /**
     * 净收益.
     */
    public BigDecimal getNetPlanProfit() {
        return netPlanProfit;
    }

    /**
     * PlanId.
     */
    public long getPlanId() {
        return planId;
    }

    /**
     * 总收益.
     */
    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    /**
     * 上限利率.
     */
    public BigDecimal getUpperIntRateLimit() {
        return upperIntRateLimit;
    }
}
