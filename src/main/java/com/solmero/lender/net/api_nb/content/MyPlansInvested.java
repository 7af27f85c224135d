package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MyPlansInvested extends Content {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the response has no "plans" key. totalRecords arrives as its own key and is not
     * derived from this list's size.
     */
    @JsonProperty
    private List<MyPlansInvested$PlansItem> plans;

    @JsonProperty
    private long totalRecords;

    public List<MyPlansInvested$PlansItem> getPlans() {
        return plans;
    }

    public long getTotalRecords() {
        return totalRecords;
    }
}
