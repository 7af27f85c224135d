/*
 * Maps the JSON key "loanItems" to a list of PossibleEntity and keeps "totalRecords" as sent. The
 * count is not derived from the list, and getLoanItems() returns null when "loanItems" is absent.
 */
package com.solmero.lender.data.entity.product;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProductPossibleEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<PossibleEntity> loanItems;

    @JsonProperty
    private int totalRecords;


    public int getTotalRecords() {
        return totalRecords;
    }

    public List<PossibleEntity> getLoanItems() {
        return loanItems;
    }


}
