package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Locked amounts split into loan, plan and withdraw. A key absent from the JSON leaves that amount
 * at 0.0.
 */
public class AccountSummary$LockedAmountDetails extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double loan;
    @JsonProperty
    private double plan;
    @JsonProperty
    private double withdraw;

    public double getLoan() {
        return loan;
    }

    public double getPlan() {
        return plan;
    }

    public double getWithdraw() {
        return withdraw;
    }
}
