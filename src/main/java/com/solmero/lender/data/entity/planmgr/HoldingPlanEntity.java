/*
 * Wraps a list of plans the user holds. Each HoldingPlanItem carries plan id, name, type,
 * principal, investment count and a nested Rate. Items order by principal through compareTo, so
 * the list can be sorted directly.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HoldingPlanEntity implements Entity {
    private List<HoldingPlanItem> list;

    public List<HoldingPlanItem> getList() {
        return list;
    }

    public static class HoldingPlanItem implements Entity, Comparable<HoldingPlanItem> {
        private static final long serialVersionUID = 100L;
        @JsonProperty
        private long planId;//8,
        @JsonProperty
        private String planName;//新手专享【6】个月-01,
        @JsonProperty
        private String planType;//NOVIC,
        @JsonProperty
        private double principal;//5000.00,
        @JsonProperty
        private int investCount;//2,
        @JsonProperty
        private String simpleName;
        @JsonProperty
        private Rate rate;

        public Rate getRate() {
            return rate;
        }

        public long getPlanId() {
            return planId;
        }

        public int getInvestCount() {
            return investCount;
        }

        public String getPlanName() {
            return planName;
        }

        public double getPrincipal() {
            return principal;
        }

        public String getPlanType() {
            return planType;
        }

        public String getSimpleName() {
            return simpleName;
        }

        /**
         * Orders by principal, ascending, by boxing it and using Double.compareTo. For example,
         * 3000.00 against 5000.00 gives a negative result, so the 3000 plan sorts first. Equal
         * principals return 0, so a stable sort such as Collections.sort keeps their order, while
         * a sorted set would keep only one of them.
         */
        @Override
        public int compareTo(HoldingPlanItem another) {
            return Double.valueOf(principal).compareTo(another.getPrincipal());
        }

        /**
         * Nested rate triple held as floats; all three are zero when their keys are absent.
         */
        public final static class Rate implements Entity {
            private static final long serialVersionUID = 200L;

            @JsonProperty
            private float rate;
            @JsonProperty
            private float minRate;
            @JsonProperty
            private float maxRate;

            public final float getRate() {
                return rate;
            }

            public final float getMinRate() {
                return minRate;
            }

            public final float getMaxRate() {
                return maxRate;
            }
        }
    }
}
