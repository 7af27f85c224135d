/*
 * Loan-side money movement for the month: an increment amount and a transfer amount, both boxed
 * Double that stay null when absent.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanTransaction implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Double incrementAmount;

    @JsonProperty
    private Double transferAmount;

    public Double getIncrementAmount() {
        return incrementAmount;
    }

    public Double getTransferAmount() {
        return transferAmount;
    }
}
