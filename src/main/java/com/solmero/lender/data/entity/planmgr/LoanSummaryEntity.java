/*
 * Two Jackson-bound totals, principal and accEarnings, read through getters and zero when their
 * keys are absent.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanSummaryEntity implements Entity {
    @JsonProperty
    private double principal;
    @JsonProperty
    private double accEarnings;

    public double getPrincipal() {
        return principal;
    }

    public double getAccEarnings() {
        return accEarnings;
    }
}
