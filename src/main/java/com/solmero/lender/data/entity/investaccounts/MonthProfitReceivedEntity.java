/*
 * One month's received profit: a long date plus a BigDecimal amount, bound by Jackson through
 * @JsonProperty.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 获收月收益
 */

public class MonthProfitReceivedEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private long date;
    /**
     * No initializer, so an omitted key leaves this null, while date falls back to 0.
     */
    @JsonProperty
    private BigDecimal profit;

    public long getDate() {
        return date;
    }

    public BigDecimal getProfit() {
        return profit;
    }
}
