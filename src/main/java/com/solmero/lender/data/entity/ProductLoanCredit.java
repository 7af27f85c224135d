/*
 * Holds the credit section of a loan detail reply; monthlyIncome is exposed, while the interval
 * string is parsed but has no getter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProductLoanCredit implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private BigDecimal monthlyIncome;
    @JsonProperty
    private String monthlyIncomeInterval;


    public BigDecimal getMonthlyIncome() {
        return monthlyIncome;
    }


}
