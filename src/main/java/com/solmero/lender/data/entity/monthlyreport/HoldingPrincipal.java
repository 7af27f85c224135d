/*
 * Month-end principal, split into a single loan amount and a per-plan list of PlanPrincipal
 * entries.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HoldingPrincipal implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * This is a boxed Double, so null means the value was absent rather than zero.
     */
    @JsonProperty
    private Double loanPrincipal;

    @JsonProperty
    private List<PlanPrincipal> planPrincipals;

    public Double getLoanPrincipal() {
        return loanPrincipal;
    }

    public List<PlanPrincipal> getPlanPrincipals() {
        return planPrincipals;
    }
}
