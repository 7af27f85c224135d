/*
 * Read-only model of one finished plan in an investor's history. Jackson fills the private fields
 * from the JSON keys named in each annotation, and the getters expose them as they are, with no
 * setters or derived values.
 */
package com.solmero.lender.data.entity.lly;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LLYHistoryPlanSummaryEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("accProfit")
    private double accProfit; // 累计收益(元)

    @JsonProperty("planId")
    private long planId; // 计划ID

    /**
     * Each coupon profit is its own field, and nothing in this class combines them with accProfit,
     * so a caller that needs a total sums them itself.
     */
    @JsonProperty("deductCouponProfit")
    private double deductCouponProfit; // 抵扣卷应计收益(元)

    @JsonProperty("interestCouponProfit")
    private double interestCouponProfit; // 加息卷应计收益(元)

    @JsonProperty("investAmount")
    private double investAmount; // 投资金额(元)

    @JsonProperty("investDate")
    private long investDate; // 计划购买时间

    /**
     * investDate and settledDate are raw long values, and turning them into calendar dates is left
     * to the caller.
     */
    @JsonProperty("settledDate")
    private long settledDate; // 计划赎回时间

    public double getAccProfit() {
        return accProfit;
    }

    public double getDeductCouponProfit() {
        return deductCouponProfit;
    }

    public double getInterestCouponProfit() {
        return interestCouponProfit;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public long getInvestDate() {
        return investDate;
    }

    public long getPlanId() {
        return planId;
    }

    public long getSettledDate() {
        return settledDate;
    }
}
