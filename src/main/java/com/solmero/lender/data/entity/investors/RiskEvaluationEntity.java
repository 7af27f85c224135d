/*
 * Holds a risk evaluation result: how many times remain as a long, plus a risk preference text and
 * a separate preference code. All are read-only; the strings stay null when not supplied.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

public class RiskEvaluationEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;

    private long remainTimes;
    private String riskPreference;
    private String riskPreferenceCode;

    public long getRemainTimes() {
        return remainTimes;
    }

    public String getRiskPreference() {
        return riskPreference;
    }

    public String getRiskPreferenceCode() {
        return riskPreferenceCode;
    }
}
