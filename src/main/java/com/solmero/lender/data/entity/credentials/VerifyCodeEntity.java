/*
 * Reply to a verification-code request: whether a captcha is needed, a client token and a response
 * string, all exposed read-only.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyCodeEntity implements Entity {
    /**
     * False when the key is absent, so missing data means no captcha step.
     */
    @JsonProperty
    private boolean needCaptcha;
    @JsonProperty
    private String clientToken;
    @JsonProperty
    private String response;

    public boolean isNeedCaptcha() {
        return needCaptcha;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getResponse() {
        return response;
    }
}
