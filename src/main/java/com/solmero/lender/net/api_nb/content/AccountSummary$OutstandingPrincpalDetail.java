package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The same loan and plan split as the locked amounts, but with no withdraw part. Absent keys read
 * as 0.0.
 */
public class AccountSummary$OutstandingPrincpalDetail extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double loan;
    @JsonProperty
    private double plan;

    public double getLoan() {
        return loan;
    }

    public double getPlan() {
        return plan;
    }
}
