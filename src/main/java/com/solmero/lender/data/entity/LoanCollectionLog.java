/*
 * Holds one collection log entry for a loan: an action, a date and details, each kept as the
 * string received.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanCollectionLog implements Entity{
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String action;
    @JsonProperty
    private String date;
    @JsonProperty
    private String details;

    public String getAction() {
        return action;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

}
