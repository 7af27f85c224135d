/*
 * Profit of one product type for a monthly bill: product type and name, total held principal,
 * total profit and a list of per-plan details.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMonthlyBillProfit implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String productType;

    @JsonProperty
    private String productName;

    @JsonProperty
    private double totalHoldPrincipal;

    @JsonProperty
    private double totalProfits;

    /**
     * Per-plan entries, while the totals above are read from the response and not summed from this
     * list.
     */
    private List<UserMonthlyBillProfitDetail> planProfitDetails;

    public List<UserMonthlyBillProfitDetail> getPlanProfitDetails() {
        return planProfitDetails;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public double getTotalHoldPrincipal() {
        return totalHoldPrincipal;
    }

    public double getTotalProfits() {
        return totalProfits;
    }
}
