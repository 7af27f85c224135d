/*
 * Holds the tip text for the available balance, read from JSON key tipsOfAvailableBalance.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AvailableBalanceTipsEntity implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * The Java name differs from the JSON key, so the annotation alone ties them together.
     */
    @JsonProperty("tipsOfAvailableBalance")
    private String tips;

    public String getTips() {
        return tips;
    }
}
