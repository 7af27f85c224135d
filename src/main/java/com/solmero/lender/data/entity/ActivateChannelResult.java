/*
 * Reads a status flag and a result string from a JSON response; both map by their own field names
 * and stay read-only after mapping.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivateChannelResult implements Entity {

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private boolean status;
    @JsonProperty
    private String result;
    
    public boolean isStatus() {
        return status;
    }
    
    public String getResult() {
        return result;
    }
}
