/*
 * Wraps a JSON object whose single "AUTH" key holds agreement texts. If that key is absent,
 * getContent() returns null.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthCheckText implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("AUTH")
    private AgreementCheckText content;

    public AgreementCheckText getContent() {
        return content;
    }
}
