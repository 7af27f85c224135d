/*
 * Read-only summary of account wealth figures: two double amounts, two text values and a nested
 * coupon count. Each @JsonProperty gives no explicit key, so the JSON keys are the field names
 * themselves.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class WealthItemData implements Entity {

    @JsonProperty
    private double trialToken;
    @JsonProperty
    private double transactions;
    /**
     * Held as a String, unlike the two double amounts above, so any number formatting stays
     * exactly as received; bills is the same.
     */
    @JsonProperty
    private String solmeroToken;
    @JsonProperty
    private String bills;
    @JsonProperty
    private ItemCoupon coupon;

    public double getTrialToken() {
        return trialToken;
    }

    public double getTransactions() {
        return transactions;
    }

    public String getSolmeroToken() {
        return solmeroToken;
    }

    public String getBills() {
        return bills;
    }

    public ItemCoupon getCoupon() {
        return coupon;
    }

    /**
     * Coupon counts, as the total and the number due soon. Both are ints, so a missing key leaves
     * 0.
     */
    public class ItemCoupon implements Entity {
        @JsonProperty
        private int total;
        @JsonProperty
        private int dueInSoon;

        public int getTotal() {
            return total;
        }

        public int getDueInSoon() {
            return dueInSoon;
        }
    }
}
