/*
 * Holds the captcha setup data a server returns for a verification: gt and challenge, whether the
 * service is usable, and whether the newer captcha is to be used. Jackson fills the private fields
 * through their @JsonProperty annotations after the no-argument constructor runs.
 */
package com.solmero.android.account.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 极验对象
 */
public class GeeTestEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String gt;

    @JsonProperty
    private String challenge;

    /**
     * 判断极验是否可用
     */
    @JsonProperty
    private boolean success;

    /**
     * 是否要用极验最新版本
     */
    @JsonProperty
    private boolean newCaptcha;

    public GeeTestEntity() {
    }

    /**
     * The argument order is challenge then gt, the reverse of the field order. Both are Strings,
     * so a swapped call still compiles.
     */
    public GeeTestEntity(String challenge, String gt, boolean success, boolean newCaptcha) {
        this.challenge = challenge;
        this.gt = gt;
        this.success = success;
        this.newCaptcha = newCaptcha;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getGt() {
        return gt;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNewCaptcha() {
        return newCaptcha;
    }

    public String toString() {
        return "{ challenge: " + challenge + ", gt: " + gt + ", success: " + success + ", newCaptcha: " + newCaptcha + "}";
    }
}
