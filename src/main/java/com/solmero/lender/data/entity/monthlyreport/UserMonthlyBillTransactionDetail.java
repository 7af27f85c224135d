/*
 * One plan's row in a monthly transaction breakdown, with plan id and name and the increment and
 * transfer amounts. Unlike in PlanTransaction these are primitives, so absent values read as 0
 * rather than null.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserMonthlyBillTransactionDetail implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int planId;

    @JsonProperty
    private String planName;

    @JsonProperty
    private double incrementAmount;

    @JsonProperty
    private double transferAmount;

    public double getIncrementAmount() {
        return incrementAmount;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public double getTransferAmount() {
        return transferAmount;
    }
}
