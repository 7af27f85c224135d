package com.solmero.android.account.register.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.network.Entity;

/**
 * Answer to a registration: the new account's id and phone.
 */
public class RegisterEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long aid;
    @JsonProperty
    private String cellphone;

    public long getAid() {
        return aid;
    }

    public String getCellphone() {
        return cellphone;
    }
}
