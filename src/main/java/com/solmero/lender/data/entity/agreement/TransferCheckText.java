/*
 * Wraps a JSON object keyed "TRANSFER" that holds agreement texts. getContent() is null when the
 * key is absent.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransferCheckText implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("TRANSFER")
    private AgreementCheckText content;

    public AgreementCheckText getContent() {
        return content;
    }
}
