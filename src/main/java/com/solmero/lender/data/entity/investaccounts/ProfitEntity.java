/*
 * Profit totals bound by Jackson from @JsonProperty fields, each defaulting to zero.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 收益信息
 */

public class ProfitEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * The JSON keys follow these plural field names, while getTotalProfit and getTodayProfit read
     * accumulatedProfits and todayProfits.
     */
    @JsonProperty
    private BigDecimal accumulatedProfits = BigDecimal.ZERO; // 累计收益
    @JsonProperty
    private BigDecimal loanProfits = BigDecimal.ZERO; // 债权收益
    @JsonProperty
    private BigDecimal planProfits = BigDecimal.ZERO; // 计划收益
    @JsonProperty
    private BigDecimal todayProfits = BigDecimal.ZERO; // 今日收益
    @JsonProperty
    private BigDecimal virtualPrincipalProfits = BigDecimal.ZERO; // 破蛹

    /**
     * Returns todayProfits; a missing key yields zero.
     */
    public BigDecimal getTodayProfit() {
        return todayProfits;
    }

    public BigDecimal getTotalProfit() {
        return accumulatedProfits;
    }
}
