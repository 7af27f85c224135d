/*
 * Holds two decimal totals read from JSON, the available amount and the accumulated earnings;
 * since they are BigDecimal objects, either getter returns null when its key is absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 体验金合计金额的实体类
 */
public class ExperienceAmount implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private BigDecimal availableVirtualPrincipalAmount; //可用体验金
    @JsonProperty
    private BigDecimal accumulatedEarnings; //累计收益

    public BigDecimal getAvailableVirtualPrincipalAmount() {
        return availableVirtualPrincipalAmount;
    }

    public BigDecimal getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

}
