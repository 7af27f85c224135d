package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to a login (by password, token or a third-party account): the session token, and for a
 * third-party account whether it is already bound to a lender account.
 */
public class ThirdPartyLoginContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String token;
    @JsonProperty
    private boolean bound;

    public String getToken() {
        return token;
    }

    public boolean isBound() {
        return bound;
    }
}
