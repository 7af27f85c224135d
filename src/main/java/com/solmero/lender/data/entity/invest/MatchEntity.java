/*
 * Describes one matched loan: id, committed amount, loan class, interest rate, classification and
 * a platform match flag, with a subtype derived from the classification.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 匹配实体
 */

public class MatchEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private long loanId;
    @JsonProperty
    private double committedAmount;
    @JsonProperty
    private String loanClass;
    @JsonProperty
    private double intRate;
    @JsonProperty
    private String classification;
    @JsonProperty
    private boolean platformMatch;

    /**
     * Not read from JSON directly; only setClassification assigns it.
     */
    private SLEnumLoanSubtype subType;

    public String getClassification() {
        return classification;
    }

    /**
     * Jackson prefers this annotated setter over the field, so every deserialized classification
     * also rebuilds subType.
     */
    @JsonProperty
    public void setClassification(String classification) {
        this.subType = new SLEnumLoanSubtype(classification);
        this.classification = classification;
    }

    public long getLoanId() {
        return loanId;
    }

    public double getIntRate() {
        return intRate;
    }

    /**
     * Returns an empty string while subType is null, that is, before setClassification has run.
     */
    public String getSubType() {
        return subType == null ? "" : subType.getValue();
    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public boolean isPlatformMatch() {
        return platformMatch;
    }
}
