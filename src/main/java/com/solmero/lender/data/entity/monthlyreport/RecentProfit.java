/*
 * One point of the recent-profit series: a date kept as the server's string, not parsed, and the
 * profit for it.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RecentProfit implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String dataDate;

    @JsonProperty
    private Double profit;

    public String getDataDate() {
        return dataDate;
    }

    public Double getProfit() {
        return profit;
    }
}
