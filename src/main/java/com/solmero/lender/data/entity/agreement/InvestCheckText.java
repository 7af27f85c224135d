/*
 * Wraps a JSON object whose "INVEST" key holds the agreement texts. getContent() returns null when
 * the key is missing.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvestCheckText implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("INVEST")
    private AgreementCheckText content;

    public AgreementCheckText getContent() {
        return content;
    }
}
