/*
 * Response model holding one value, the investor's first investment date as a long, which Jackson
 * fills from the field of that name.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvestorProfileDetailEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long firstInvestmentDate;

    public long getFirstInvestmentDate() {
        return firstInvestmentDate;
    }
}
