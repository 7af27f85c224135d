/*
 * Carries an SMS captcha reply from JSON, where the verify code can arrive in either result or
 * response. getResponse prefers result when it has text.
 */
package com.solmero.android.account.register.net.entity;

import android.text.TextUtils;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SmsCaptchaEntity implements Entity {

    @JsonProperty
    private boolean needCaptcha;
    @JsonProperty
    private String response;
    @JsonProperty
    private String result;
    @JsonProperty
    private String clientToken;

    public SmsCaptchaEntity() {
    }

    /**
     * Builds an instance locally and leaves response null, so getResponse returns result or null.
     */
    public SmsCaptchaEntity(boolean needCaptcha, String result, String clientToken) {
        this.needCaptcha = needCaptcha;
        this.result = result;
        this.clientToken = clientToken;
    }

    public boolean isNeedCaptcha() {
        return needCaptcha;
    }

    /**
     * Returns result when it is neither null nor empty, and otherwise returns response, which may
     * be null. For example, result "" with response "abc" gives "abc".
     */
    public String getResponse() {
        String verifyCode = "";
        if (!TextUtils.isEmpty(result)) {
            verifyCode = result;
        } else {
            verifyCode = response;
        }
        return verifyCode;
    }

    public String getClientToken() {
        return clientToken;
    }
}
