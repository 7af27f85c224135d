/*
 * Builds a request body: the constructor takes all five values and nests plan ID, lp ID and invest
 * amount in a Params object under the params key. No getters exist, so Jackson serialization
 * relies on the @JsonProperty names on the private fields.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户中心手动提交权限Entity
 */
public class UserRightBody implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("authRegulationId")
    private long authRegulationId;

    @JsonProperty("actionType")
    private String actionType;

    public static class Params implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty("planId")
        private long planId;

        @JsonProperty("lpId")
        private long lpId;

        @JsonProperty("investAmount")
        private double investAmount;

        public Params(long planId, long lpId, double investAmount) {
            this.planId = planId;
            this.lpId = lpId;
            this.investAmount = investAmount;
        }
    }

    @JsonProperty("params")
    private Params params;

    /**
     * Always builds a fresh Params, so each body has its own params object.
     */
    public UserRightBody(long authRegulationId, String actionType, long planId, long lpId, double investAmount) {
        this.authRegulationId = authRegulationId;
        this.actionType = actionType;
        this.params = new Params(planId, lpId, investAmount);
    }
}
