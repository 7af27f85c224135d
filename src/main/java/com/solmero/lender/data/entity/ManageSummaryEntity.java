/*
 * Holds two summary figures, principal and accumulated profit, bound from keys of the same names.
 * Both have public setters, so callers can overwrite them after loading.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ManageSummaryEntity implements Entity {

    @JsonProperty("principal")
    private double principal;

    @JsonProperty("accumulateProfit")
    private double accumulateProfit;

    /**
     * 本金
     */
    public double getPrincipal() {
        return principal;
    }

    /**
     * A plain assignment with no checks, so negative or NaN values are stored as given.
     */
    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    /**
     * 累积利润
     */
    public double getAccumulateProfit() {
        return accumulateProfit;
    }

    public void setAccumulateProfit(double accumulateProfit) {
        this.accumulateProfit = accumulateProfit;
    }
}
