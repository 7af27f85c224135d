/*
 * Profit for one month, split into loan profit, a per-plan list of PlanProfit, virtual principal
 * profit and a total.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MonthlyProfit implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Double loanProfit;

    @JsonProperty
    private List<PlanProfit> planProfits;

    /**
     * totalProfit is taken from the response as it is and is not summed here from the loan, plan
     * and virtual parts.
     */
    @JsonProperty
    private Double totalProfit;

    @JsonProperty
    private Double virtualPrincipalProfit;

    public Double getLoanProfit() {
        return loanProfit;
    }

    public List<PlanProfit> getPlanProfits() {
        return planProfits;
    }

    public Double getTotalProfit() {
        return totalProfit;
    }

    public Double getVirtualPrincipalProfit() {
        return virtualPrincipalProfit;
    }
}
