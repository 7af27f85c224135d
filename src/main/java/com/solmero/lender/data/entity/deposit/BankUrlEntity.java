/*
 * Holds one URL string that the response sends under the key data, renamed to url here.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BankUrlEntity implements Entity{
    private static final long serialVersionUID = 1L;
    @JsonProperty("data")
    private String url;

    public String getUrl() {
        return url;
    }
}
