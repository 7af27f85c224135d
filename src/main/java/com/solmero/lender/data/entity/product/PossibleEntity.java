/*
 * Maps one candidate loan from JSON. Its amounts and rate are nullable wrappers, so a missing key
 * can be told apart from a zero while parsing. The getters then fold null back to 0. Plain setters
 * let code build or adjust an instance by hand. The subtype text comes from a mapping built when
 * classification is set.
 */
package com.solmero.lender.data.entity.product;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PossibleEntity implements Entity {
    /**
     * Double rather than double lets a missing or null JSON value stay null instead of failing or
     * becoming 0 on entry.
     */
    @JsonProperty
    private Double appAmount;

    @JsonProperty
    private Double loanAmount;

    @JsonProperty
    private Double committedAmount;

    @JsonProperty
    private String loanClass;

    @JsonProperty
    private Double intRate;

    @JsonProperty
    private String classification;

    @JsonProperty
    private long loanId;

    @JsonProperty
    private String loanName;

    /**
     * This stored text is not what getSubTypeText() returns; that method reads the mapped subType.
     */
    @JsonProperty
    private String subTypeText;

    @JsonProperty
    private Double estimateHoldAmount;

    private SLEnumLoanSubtype subType;

    public String getClassification() {
        return classification;
    }


    public String getLoanClass() {
        return loanClass;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getLoanName() {
        return loanName;
    }

    public double getIntRate() {
        // Returns 0 when the value was absent, so callers cannot tell "no rate" from a rate of 0.
        // The other Double getters below follow the same rule.
        if (intRate == null) {
            return 0;
        } else {
            return intRate;
        }
    }


    public double getCommittedAmount() {
        if (committedAmount == null) {
            return 0;
        } else {
            return committedAmount;
        }
    }


    public String getSubTypeText() {
        // Throws NullPointerException unless setClassification has run, because subType is set
        // nowhere else.
        return subType.getValue();
    }



    public double getEstimateHoldAmount() {
        if (estimateHoldAmount == null) {
            return 0;
        } else {
            return estimateHoldAmount;
        }
    }

    public double getLoanAmount() {
        if (loanAmount == null) {
            return 0;
        } else {
            return loanAmount;
        }
    }


    public double getAppAmount() {
        if (appAmount == null) {
            return 0;
        } else {
            return appAmount;
        }
    }


    /**
     * Takes a Long but stores it in a primitive long, so passing null throws NullPointerException
     * on unboxing.
     */
    public void setLoanId(Long id) {
        this.loanId = id;
    }

    public void setLoanName(String name) {
        this.loanName = name;
    }

    public void setIntRate(Double intRate) {
        this.intRate = intRate;
    }

    public void setCommittedAmount(Double committedAmount) {
        this.committedAmount = committedAmount;
    }

    @JsonProperty
    public void setClassification(String classification) {
        this.subType = new SLEnumLoanSubtype(classification);
        this.classification = classification;
    }

    public void setEstimateHoldAmount(Double estimateHoldAmount) {
        this.estimateHoldAmount = estimateHoldAmount;
    }


}
