/*
 * Holds a plan's average and longest remaining maturity. Each is an int paired with a separate
 * type string, and with no @JsonProperty the keys come from the field and getter names.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class PlanMaturityEntity implements Entity {
    private static final long serialVersionUID = 37491L;
    /**
     * Read each int together with its matching ...Type string, because the number alone carries no
     * unit in this class.
     */
    private int averageRemainingMaturity;
    private int longestRemainingMaturity;
    private String averageRemainingMaturityType;
    private String longestRemainingMaturityType;

    public int getAverageRemainingMaturity () {
        return averageRemainingMaturity;
    }

    public int getLongestRemainingMaturity () {
        return longestRemainingMaturity;
    }

    public String getAverageRemainingMaturityType () {
        return averageRemainingMaturityType;
    }

    public String getLongestRemainingMaturityType () {
        return longestRemainingMaturityType;
    }
}
