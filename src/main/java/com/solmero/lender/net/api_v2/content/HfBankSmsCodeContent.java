/*
 * Reads the single string under the JSON key data. Because ignoreUnknown is set, any other keys in
 * the reply are skipped instead of failing the parse.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HfBankSmsCodeContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "data")
    private String data;

    public String getData() {
        return data;
    }
}
