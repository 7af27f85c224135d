/*
 * Holds one text read from a top-level key literally named "loanInfo.joinProtectionPlan"; Jackson
 * does not treat the dot as a path.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanJoinProtectionPlanEntity implements Entity {

    @JsonProperty("loanInfo.joinProtectionPlan")
    private String joinProtectionPlanText;

    public String getJoinProtectionPlanText() {
        return joinProtectionPlanText;
    }

}
