/*
 * Carries a single result flag from key actionSuccess, read through isSuccess; an absent key
 * leaves it false.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductPermissionCheck implements Entity{
    private static final long serialVersionUID = 1L;

    @JsonProperty("actionSuccess")
    private boolean actionSuccess;//布尔值

    public boolean isSuccess() {
        return actionSuccess;
    }
}
