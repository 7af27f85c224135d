/*
 * Carries the server's summary of accumulated earnings, with one PlanAccEarningsItem per plan,
 * filled by Jackson through the @JsonProperty fields. Each item gives the plan's total and splits
 * it into investments still held and past ones, each as a count and an earnings amount.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Accumulated earnings per plan, split into held and past investments.
 */
public class PlanAccEarningSummaryContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Null if the answer has no earningSummaryList.
     */
    @JsonProperty
    private List<PlanAccEarningsItem> earningSummaryList;

    public List<PlanAccEarningsItem> getEarningSummaryList() {
        return earningSummaryList;
    }

    public static class PlanAccEarningsItem extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String planName;
        /**
         * Taken as sent. The code does not add the held and past earnings to get it, so the three
         * values are shown as the server gives them.
         */
        @JsonProperty
        private double planTotalEarnings;
        /**
         * Counts are ints, and like the earnings they default to 0 when the JSON lacks them.
         */
        @JsonProperty
        private int holdingInvestNum;
        @JsonProperty
        private double holdingInvestEarnings;
        @JsonProperty
        private int historyInvestNum;
        @JsonProperty
        private double historyInvestEarnings;

        public String getPlanName() {
            return planName;
        }

        public double getPlanTotalEarnings() {
            return planTotalEarnings;
        }

        public int getHoldingInvestNum() {
            return holdingInvestNum;
        }

        public double getHoldingInvestEarnings() {
            return holdingInvestEarnings;
        }

        public int getHistoryInvestNum() {
            return historyInvestNum;
        }

        public double getHistoryInvestEarnings() {
            return historyInvestEarnings;
        }
    }
}
