/*
 * One plan's row in a monthly profit breakdown, with plan id and name, held principal and profit.
 * The numbers are primitives, so a missing value reads as 0 and cannot be told from a real zero.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserMonthlyBillProfitDetail implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int planId;

    @JsonProperty
    private String planName;

    @JsonProperty
    private double holdPrincipal;

    @JsonProperty
    private double profit;

    public double getHoldPrincipal() {
        return holdPrincipal;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public double getProfit() {
        return profit;
    }
}
