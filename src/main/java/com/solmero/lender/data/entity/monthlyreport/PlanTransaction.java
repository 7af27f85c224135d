/*
 * Money moved in one plan during the month, listed under Transaction. It pairs the plan's id and
 * names with an increment amount and a transfer amount, the same pair LoanTransaction holds for
 * loans.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanTransaction implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String simpleName;

    /**
     * This is a boxed Double, so it is null when missing.
     */
    @JsonProperty
    private Double incrementAmount;

    @JsonProperty
    private Integer planId;

    @JsonProperty
    private String planName;

    @JsonProperty
    private Double transferAmount;

    public String getSimpleName() {
        return simpleName;
    }

    public Double getIncrementAmount() {
        return incrementAmount;
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public Double getTransferAmount() {
        return transferAmount;
    }
}
