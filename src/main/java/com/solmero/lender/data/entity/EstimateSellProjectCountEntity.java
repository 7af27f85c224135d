/*
 * Wraps a single integer read from the JSON key result; a missing key leaves it at 0.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class EstimateSellProjectCountEntity implements Entity {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
