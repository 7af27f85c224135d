/*
 * Newcomer transfer data: two day counts, a plan id array, two flags, a target plan and a maturity
 * day count. Jackson binds each from a key named after the field.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NewComerTransferEntity implements Entity {
    private static final long serialVersionUID = 100L;
    @JsonProperty
    private long dueDays;//” : 32,
    @JsonProperty
    private long limitDays;//”: 14,
    @JsonProperty
    private long[] planList;//”:{12,35}
    @JsonProperty
    private boolean setFlag;//”:1

    @JsonProperty
    private boolean transFlag;
    @JsonProperty
    private long targetPlan;
    @JsonProperty
    private long maturityDays;


    public long getDueDays() {
        return dueDays;
    }

    public long getLimitDays() {
        return limitDays;
    }

    public long getMaturityDays() {
        return maturityDays;
    }

    /**
     * Returns the array the entity holds, not a copy, so writing into it changes this entity; it
     * is null when the key is absent.
     */
    public long[] getPlanList() {
        return planList;
    }

    public boolean isSetFlag() {
        return setFlag;
    }

    public long getTargetPlan() {
        return targetPlan;
    }

    public boolean isTransFlag() {
        return transFlag;
    }
}
