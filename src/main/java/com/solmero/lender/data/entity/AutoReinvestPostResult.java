/*
 * Reports whether an auto-reinvest request succeeded, read from JSON key actionSuccess; the flag
 * stays false when the key is absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AutoReinvestPostResult implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("actionSuccess")
    private boolean actionSuccess;
    
    public boolean isActionSuccess() {
        return actionSuccess;
    }

}
