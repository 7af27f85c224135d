/*
 * Carries two accumulated plan figures, bound by Jackson from keys with the same names. Unlike
 * Plans, both fields have public setters, so callers can overwrite either value after binding. A
 * missing key leaves 0.0.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlansInvestContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double planAccumulatedAmount;

    @JsonProperty
    private double planAccumulatedEarning;

    public double getPlanAccumulatedAmount() {
        return planAccumulatedAmount;
    }

    public double getPlanAccumulatedEarning() {
        return planAccumulatedEarning;
    }

    public void setPlanAccumulatedAmount(double planAccumulatedAmount) {
        this.planAccumulatedAmount = planAccumulatedAmount;
    }

    public void setPlanAccumulatedEarning(double planAccumulatedEarning) {
        this.planAccumulatedEarning = planAccumulatedEarning;
    }
}
