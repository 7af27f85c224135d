/*
 * Read-only entry for one plan: id, name and principal held, bound by Jackson through
 * @JsonProperty.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 计划
 */

public class PortfolioNEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private long planId;
    @JsonProperty
    private String planName;
    /**
     * Starts at zero so that an omitted key gives zero principal instead of null; planId likewise
     * defaults to 0.
     */
    @JsonProperty
    private BigDecimal holdingPrincipal = BigDecimal.ZERO;

    public String getPlanName() {
        return planName;
    }

    public BigDecimal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public long getPlanId() {
        return planId;
    }
}
