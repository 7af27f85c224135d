package com.solmero.android.account.login.internal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.network.Entity;

/**
 * Answer to a login SMS code request. The server may put the code it sent in "result" (test
 * servers do), so the dialog can fill it in.
 */
public class LoginSmsEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String result;

    public String getResult() {
        return result;
    }
}
