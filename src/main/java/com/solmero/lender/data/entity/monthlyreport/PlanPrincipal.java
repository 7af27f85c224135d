/*
 * Principal held in one plan at month end, keyed by plan id and carrying both a short and a full
 * plan name.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanPrincipal implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String simpleName;

    /**
     * planId is a boxed Integer here, while other models use long or int ids.
     */
    @JsonProperty
    private Integer planId;

    @JsonProperty
    private String planName;

    @JsonProperty
    private Double principal;

    public String getSimpleName() {
        return simpleName;
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public Double getPrincipal() {
        return principal;
    }
}
