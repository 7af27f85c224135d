/*
 * Wraps a single image URL string from the server, which is null when the JSON has no url key.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Avatar implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String url;

    public String getUrl() {
        return url;
    }
}
