package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The page that binds a card for automatic deduction, and the url it returns to when done.
 */
public class UnionPayBindInfo extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String link;
    @JsonProperty
    private String callbackUrl;

    public String getLink() {
        return link;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
