/*
 * Holds one investment record on a loan: the amount as a BigDecimal, the buy date as a long that
 * reads 0 when missing, and the investor's username.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProductLoanInvestItem implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private BigDecimal amount;
    @JsonProperty
    private long buyDate;
    @JsonProperty
    private String username;


    public BigDecimal getAmount() {
        return amount;
    }


    public long getBuyDate() {
        return buyDate;
    }


    public String getUsername() {
        return username;
    }

}
