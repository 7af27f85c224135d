/*
 * Profit earned in one plan during the month, as one entry of the list in MonthlyProfit, with the
 * same id and name fields as PlanPrincipal.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanProfit implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String simpleName;

    @JsonProperty
    private Integer planId;

    @JsonProperty
    private String planName;

    /**
     * This is null when absent, and unboxing it without a check throws.
     */
    @JsonProperty
    private Double profit;

    public String getSimpleName() {
        return simpleName;
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public Double getProfit() {
        return profit;
    }
}
