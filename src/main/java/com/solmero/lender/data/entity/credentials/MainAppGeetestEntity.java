/*
 * Pairs a captcha mode string with a GeeTestEntity configuration, bound from the keys captchaMode
 * and geetest.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MainAppGeetestEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String captchaMode;
    @JsonProperty
    private GeeTestEntity geetest;

    public String getCaptchaMode() {
        return captchaMode;
    }

    public void setCaptchaMode(String captchaMode) {
        this.captchaMode = captchaMode;
    }

    /**
     * The accessor names say GeetestEntity, but the JSON key stays geetest because the field name
     * and its annotation decide it.
     */
    public GeeTestEntity getGeetestEntity() {
        return geetest;
    }

    public void setGeetestEntity(GeeTestEntity geetest) {
        this.geetest = geetest;
    }
}
