/*
 * Holds one account identifier read from JSON under its own field name, exposed read-only through
 * the getter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountIdEntity implements Entity {
    @JsonProperty
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
