/*
 * Wraps one numeric value read from the JSON key result; it stays 0.0 when the key is missing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MappedDebtSellTransferFeeEntity implements Entity {

    @JsonProperty("result")
    private double result;

    public double getResult() {
        return result;
    }

}
