/*
 * Holds one response listing a user's invested plans, filled by Jackson: a list of plan entries
 * plus a record count that is read separately. Each PlansItem carries the held amount, count,
 * rate, interest and display fields for one plan.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MyPlansInvested extends Content {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null if the response has no plans key, so check for null before iterating.
     */
    @JsonProperty
    private List<PlansItem> plans;

    /**
     * Taken directly from the response. Nothing here ties it to plans.size().
     */
    @JsonProperty
    private long totalRecords;

    public List<PlansItem> getPlans() {
        return plans;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    /**
     * One plan entry. All of its values come straight from the JSON with no computation.
     */
    public static class PlansItem extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double holdAmount;

        // 持有债权数
        @JsonProperty
        private String holdCount;

        @JsonProperty
        private double intRate;

        @JsonProperty
        private double interestAmount;

        /**
         * Kept as a raw string. This class does not parse or validate it as a color.
         */
        @JsonProperty
        private String planColor;

        @JsonProperty
        private String planName;

        public double getHoldAmount() {
            return holdAmount;
        }

        /**
         * Returns the count as the declared String, so parse it before doing any arithmetic.
         */
        public String getHoldCount() {
            return holdCount;
        }

        public double getIntRate() {
            return intRate;
        }

        public double getInterestAmount() {
            return interestAmount;
        }

        public String getPlanColor() {
            return planColor;
        }

        public String getPlanName() {
            return planName;
        }
    }
}
