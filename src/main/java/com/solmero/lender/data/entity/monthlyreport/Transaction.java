/*
 * Groups the month's money movements as one LoanTransaction and a list of PlanTransaction entries,
 * one per plan, and either may be null if the response omits it.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Transaction implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private LoanTransaction loanTransaction;

    @JsonProperty
    private List<PlanTransaction> planTransactions;

    public LoanTransaction getLoanTransaction() {
        return loanTransaction;
    }

    public List<PlanTransaction> getPlanTransactions() {
        return planTransactions;
    }
}
