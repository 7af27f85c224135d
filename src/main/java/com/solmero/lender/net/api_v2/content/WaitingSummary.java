/*
 * Holds waiting-list summary counts and the pending amount read from JSON; unlike most content
 * classes here, every field also has a setter, so values can be overwritten after binding.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Loan transfer portfolio
 */
public class WaitingSummary extends Content {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private int historyCount;
    @JsonProperty
    private double pendingAmount;
    @JsonProperty
    private int pendingCount;

    public int getHistoryCount() {
        return historyCount;
    }
    public double getPendingAmount() {
        return pendingAmount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Setters store values unchecked, so a negative count or amount is kept as given.
     */
    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
