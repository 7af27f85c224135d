/*
 * Holds two amounts read from JSON for the user, accumulated earnings and available virtual
 * principal, each bound by field name and left at zero when its key is missing.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The virtual principal content of user.
 */
public class VirtualPrincipalContent extends Content {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private double accumulatedEarnings;
    @JsonProperty
    private double availableVirtualPrincipalAmount;

    public double getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

    public double getAvailableVirtualPrincipalAmount() {
        return availableVirtualPrincipalAmount;
    }
}
