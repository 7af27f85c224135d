/*
 * Carries an activation time, a channel id and an IMEI, set together through the constructor, with
 * Jackson writing each field under its annotated JSON key.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivateChannelInfo implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty("activateTime")
    private long activateTime;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("imei")
    private String imei;

    /**
     * The class has no setters or getters, so code fills these values only here, while Jackson
     * reaches the fields directly through their annotations.
     */
    public ActivateChannelInfo(long activateTime, String channelId, String imei) {
        this.activateTime = activateTime;
        this.channelId = channelId;
        this.imei = imei;
    }
}
