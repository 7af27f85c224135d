/*
 * Wraps agreement texts found under the JSON key "CHANGE", whatever the class name suggests.
 * getContent() is null without that key.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransferInvestmentCheckText implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("CHANGE")
    private AgreementCheckText content;

    public AgreementCheckText getContent() {
        return content;
    }
}
