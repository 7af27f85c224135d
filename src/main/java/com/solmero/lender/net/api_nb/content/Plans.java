package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * totalRecords and the list come from separate JSON keys. getPlans returns null when the response
 * has no list.
 */
public class Plans extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long totalRecords;
    @JsonProperty
    private List<Plans$Plan> list;

    public long getTotalRecords() {
        return totalRecords;
    }

    public List<Plans$Plan> getPlans() {
        return list;
    }
}
