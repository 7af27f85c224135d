/*
 * Wraps one amount value from an investment summary reply, kept as a BigDecimal that is null when
 * the amount key is missing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProductLoanInvestSummary implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private BigDecimal amount;


    public BigDecimal getAmount() {
        return amount;
    }


}
