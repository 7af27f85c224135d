/*
 * Account-wide totals for the plan product: accumulated profit, principal and first investment
 * date, each bound by Jackson from the named JSON key and read through a getter.
 */
package com.solmero.lender.data.entity.lly;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LLYSummaryEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("accumulateProfit")
    private double accumulateProfit; // 累计收益

    /**
     * A missing value leaves this at 0.
     */
    @JsonProperty("firstInvestDate")
    private long firstInvestDate; // 第一次投资日期

    @JsonProperty("principal")
    private double principal; // 本金(元)

    public double getAccumulateProfit() {
        return accumulateProfit;
    }

    public long getFirstInvestDate() {
        return firstInvestDate;
    }

    public double getPrincipal() {
        return principal;
    }

}
