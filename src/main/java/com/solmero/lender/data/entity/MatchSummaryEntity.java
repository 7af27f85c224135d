/*
 * Wraps the list of per-grade MatchLoanEntity rows. getLoanSummaries returns null if the response
 * had no loanSummaries key.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MatchSummaryEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<MatchLoanEntity> loanSummaries;

    public List<MatchLoanEntity> getLoanSummaries() {
        return loanSummaries;
    }

}
