/*
 * Holds an account and password that Jackson writes and reads under the JSON names a and b.
 */
package com.solmero.lender.ui.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Credentials {
    @JsonProperty("a")
    private String account;

    @JsonProperty("b")
    private String password;

    public Credentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

}
