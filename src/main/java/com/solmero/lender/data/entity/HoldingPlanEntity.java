/*
 * Describes a held plan: its id, names, principal, invest count, type, and a nested Rate with a
 * rate and its minimum and maximum. Jackson fills the annotated private fields through the
 * no-argument constructor. The four-argument constructor lets code build one directly.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HoldingPlanEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long planId;
    @JsonProperty
    private String planName;
    @JsonProperty
    private double principal;
    @JsonProperty
    private int investCount;
    @JsonProperty
    private String planType;
    @JsonProperty
    private Rate rate;
    @JsonProperty
    private String simpleName;

    public HoldingPlanEntity(){
        super();
    }

    /**
     * Leaves investCount at 0 and planType and rate null, so callers of getRate() must handle null
     * for objects built this way.
     */
    public HoldingPlanEntity(long planId, String planName, double principal, String simpleName) {
        this.planId = planId;
        this.planName = planName;
        this.principal = principal;
        this.simpleName = simpleName;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public double getPrincipal() {
        return principal;
    }

    public int getInvestCount() {
        return investCount;
    }

    public Rate getRate() {
        return rate;
    }

    public String getSimpleName() {
        return simpleName;
    }

    /**
     * Read from the nested "rate" object; each of the three values stays 0 when its key is absent.
     */
    public static class Rate implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double maxRate;
        @JsonProperty
        private double minRate;
        @JsonProperty
        private double rate;

        public double getRate() {
            return rate;
        }

        public double getMinRate() {
            return minRate;
        }

        public double getMaxRate() {
            return maxRate;
        }

    }
}
