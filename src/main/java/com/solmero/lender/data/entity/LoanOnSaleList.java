/*
 * Wraps one page of listings: tradeList holds the LoanOnSale items and totalRecords is a separate
 * number, not derived from the list's size.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LoanOnSaleList implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int totalRecords;

    @JsonProperty
    private List<LoanOnSale> tradeList;

    /**
     * Returns null when the response had no tradeList key.
     */
    public List<LoanOnSale> getTradeList() {
        return tradeList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
