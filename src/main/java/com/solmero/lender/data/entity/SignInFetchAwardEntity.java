/*
 * A request body that Jackson writes as the single key days, set in the constructor.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SignInFetchAwardEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("days")
    private int days;

    public SignInFetchAwardEntity(int days) {
        this.days = days;
    }


}
