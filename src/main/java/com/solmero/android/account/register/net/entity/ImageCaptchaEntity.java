package com.solmero.android.account.register.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.network.Entity;

/**
 * The answer of the image captcha last served to this session (test servers only), used to fill
 * the field in.
 */
public class ImageCaptchaEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String result;

    public String getResult() {
        return result;
    }
}
