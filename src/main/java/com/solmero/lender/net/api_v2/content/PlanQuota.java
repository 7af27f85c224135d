/*
 * Holds a user's investment limits and how much of them is used, for both direct investment and
 * the waiting list, as decoded by Jackson. Each amount is a double read through a plain getter.
 * Nothing here checks one value against another, so remaining room such as maxInvestAmount minus
 * investedAmount must be worked out by the caller.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanQuota extends Content {
    private static final long serialVersionUID = 1L;

    /**
     * An absent key leaves a field at 0.0, which reads the same as a real zero quota.
     */
    @JsonProperty
    private double currentMonthInvestedAmount;

    @JsonProperty
    private double investedAmount;

    @JsonProperty
    private double investmentQuota;

    @JsonProperty
    private double maxInvestAmount;

    @JsonProperty
    private double maxMonthlyInvestAmount;

    @JsonProperty
    private double maxWaitingListInvestAmount;

    @JsonProperty
    private double waitingListQuota;

    @JsonProperty
    private double waitingListedAmount;

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * @return the currentMonthInvestedAmount
     */
    public double getCurrentMonthInvestedAmount() {
        return currentMonthInvestedAmount;
    }

    /**
     * @return the investedAmount
     */
    public double getInvestedAmount() {
        return investedAmount;
    }

    /**
     * @return the investmentQuota
     */
    public double getInvestmentQuota() {
        return investmentQuota;
    }

    /**
     * @return the maxInvestAmount
     */
    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    /**
     * @return the maxMonthlyInvestAmount
     */
    public double getMaxMonthlyInvestAmount() {
        return maxMonthlyInvestAmount;
    }

    /**
     * @return the maxWaitingListInvestAmount
     */
    public double getMaxWaitingListInvestAmount() {
        return maxWaitingListInvestAmount;
    }

    /**
     * @return the waitingListQuota
     */
    public double getWaitingListQuota() {
        return waitingListQuota;
    }

    /**
     * @return the waitingListedAmount
     */
    public double getWaitingListedAmount() {
        return waitingListedAmount;
    }

    
}
