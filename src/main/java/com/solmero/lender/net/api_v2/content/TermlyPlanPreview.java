package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Preview of a monthly plan before it is created: the plan, the first deduction date (as text)
 * and the agreement to show.
 */
public class TermlyPlanPreview extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long planId;
    @JsonProperty
    private String firstDeductDate;
    @JsonProperty
    private String agreementUrl;

    public long getPlanId() {
        return planId;
    }

    public String getFirstDeductDate() {
        return firstDeductDate;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
