/*
 * Wraps one result string bound from the JSON key "result". It is null when that key is absent.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CaptchaEntity implements Entity {
    @JsonProperty
    private String result;

    public String getResult() {
        return result;
    }
}
