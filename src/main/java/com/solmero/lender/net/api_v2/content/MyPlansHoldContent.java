/*
 * Carries the server's list of the plans the user holds. Jackson fills the private fields marked
 * @JsonProperty, and screens read them only through the getters. Each PlanItem is one plan with
 * its principal, accumulated earnings, investment count, a single rate, and lower and upper rate
 * limits.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The plans the user holds, each with its principal, earnings and rate (or rate range).
 */
public class MyPlansHoldContent extends Content {

    /**
     * A fixed serialVersionUID lets a serialized instance read back after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null if the answer carries no planList, so callers check it before iterating.
     */
    @JsonProperty
    private List<PlanItem> planList;

    public List<PlanItem> getPlanList() {
        return planList;
    }

    public static class PlanItem extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * Primitive fields fall back to 0 or false when the JSON lacks them. A missing rate or
         * principal therefore reads the same as a real zero.
         */
        @JsonProperty
        private long planId;
        @JsonProperty
        private String planName;
        @JsonProperty
        private String planType;
        @JsonProperty
        private int investNum;
        @JsonProperty
        private double holdPrincipal;
        @JsonProperty
        private double accEarnings;
        @JsonProperty
        private double rate;
        /**
         * Bounds of the rate range. The item holds these next to rate, and the code does not check
         * that down is at most up.
         */
        @JsonProperty
        private double intRateDownLimit;
        @JsonProperty
        private double intRateUpLimit;
        @JsonProperty
        private boolean transFlag;

        public long getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanType() {
            return planType;
        }

        public int getInvestNum() {
            return investNum;
        }

        public double getHoldPrincipal() {
            return holdPrincipal;
        }

        public double getAccEarnings() {
            return accEarnings;
        }

        public double getRate() {
            return rate;
        }

        public double getIntRateDownLimit() {
            return intRateDownLimit;
        }

        public double getIntRateUpLimit() {
            return intRateUpLimit;
        }

        public boolean isTransFlag() {
            return transFlag;
        }
    }
}
