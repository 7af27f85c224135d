/*
 * Carries a user's virtual-note earnings as read from JSON: top-level totals for accumulated
 * income, experience amount, yesterday's income and income still to get, plus a details list of
 * Detail entries. Jackson binds each annotated private field by its own name and the getters
 * return the values untouched, so nothing here computes or checks them.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VirtualNotes extends Content {
    /**
     * Each Detail has its own accumulatedIncome, bound independently of the outer one; this class
     * does not sum the details into the total.
     */
    public static class Detail extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private double accumulatedIncome;
        @JsonProperty
        private String activityName;
        @JsonProperty
        private double amount;
        @JsonProperty
        private long endDate;
        @JsonProperty
        private long id;
        /**
         * The JSON key must be interestReceivedlastTime with a lowercase l, because the field name
         * is the key; renaming the field would stop it binding.
         */
        @JsonProperty
        private double interestReceivedlastTime;
        @JsonProperty
        private long lastPayDate;
        /**
         * Stored exactly as sent; no scaling or rounding happens here.
         */
        @JsonProperty
        private double rate;
        @JsonProperty
        private long startDate;

        public double getAccumulatedIncome() {
            return accumulatedIncome;
        }

        public String getActivityName() {
            return activityName;
        }

        public double getAmount() {
            return amount;
        }

        public long getEndDate() {
            return endDate;
        }

        public long getId() {
            return id;
        }

        public double getInterestReceivedlastTime() {
            return interestReceivedlastTime;
        }

        public long getLastPayDate() {
            return lastPayDate;
        }

        public double getRate() {
            return rate;
        }

        public long getStartDate() {
            return startDate;
        }
    }

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private double accumulatedIncome;
    @JsonProperty
    private List<Detail> details;
    @JsonProperty
    private double experienceAmount;
    @JsonProperty
    private double incomeOfYesterday;
    @JsonProperty
    private double incomeToGet;

    public double getAccumulatedIncome() {
        return accumulatedIncome;
    }

    /**
     * Returns null when the response lacks a details key, so callers need a null check before
     * iterating.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public double getExperienceAmount() {
        return experienceAmount;
    }

    public double getIncomeOfYesterday() {
        return incomeOfYesterday;
    }

    public double getIncomeToGet() {
        return incomeToGet;
    }
}
