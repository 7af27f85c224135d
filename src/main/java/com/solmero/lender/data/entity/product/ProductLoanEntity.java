/*
 * Maps one page of loan results: LoanEntity items read from the "loanItems" key, plus a
 * "totalRecords" value. totalRecords is read as sent and is never computed from the list, so it
 * can differ from loanList.size(). loanList is null if the key is missing.
 */
package com.solmero.lender.data.entity.product;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProductLoanEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("loanItems")
    private ArrayList<LoanEntity> loanList;

    @JsonProperty("totalRecords")
    private int totalRecords;

    public ArrayList<LoanEntity> getLoanList() {
        return loanList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
