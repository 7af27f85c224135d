/*
 * Holds a risk preference in two string forms, riskPreferenceEn and riskPreference, plus an
 * integer riskType. All three are bound by Jackson from the same-named keys and exposed through
 * getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RiskInfoEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("riskPreferenceEn")
    private String riskPreferenceEn;

    @JsonProperty("riskPreference")
    private String riskPreference;

    @JsonProperty("riskType")
    private int riskType;

    public String getRiskPreferenceEn() {
        return riskPreferenceEn;
    }

    public String getRiskPreference() {
        return riskPreference;
    }

    public int getRiskType() {
        return riskType;
    }

}
