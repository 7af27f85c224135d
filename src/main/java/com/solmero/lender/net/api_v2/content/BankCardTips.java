package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The tip shown under the bank card field, with the part of it that is a link.
 */
public class BankCardTips extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String tips;
    @JsonProperty
    private String highLight;

    public String getTips() {
        return tips;
    }

    public String getHighLight() {
        return highLight;
    }
}
