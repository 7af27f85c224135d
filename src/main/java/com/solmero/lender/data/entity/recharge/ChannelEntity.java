/*
 * Jackson-mapped description of one top-up channel: its code, display name, certification and
 * protocol-binding flags, protocol channel and interactive mode, all exposed through getters only.
 */
package com.solmero.lender.data.entity.recharge;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ChannelEntity implements Entity {
    /**
     * Named values for topUpInteractiveMode; the field keeps the raw JSON string and is not
     * checked against them here.
     */
    public static final String METHOD_API = "API";
    public static final String METHOD_GATEWAY = "API_GATEWAY";

    private static final long serialVersionUID = 1L;

    /**
     * 充值渠道
     */
    @JsonProperty
    private String channel;

    @JsonProperty
    private String channelName;

    /**
     * Primitive flags read as false when the JSON leaves the key out.
     */
    @JsonProperty
    private boolean certified;

    @JsonProperty
    private boolean needProtocolBinding;

    @JsonProperty
    private String protocolChannel;

    @JsonProperty
    private String topUpInteractiveMode;

    public String getProtocolChannel() {
        return protocolChannel;
    }

    public boolean isNeedProtocolBinding() {
        return needProtocolBinding;
    }

    public boolean isCertified() {
        return certified;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTopUpInteractiveMode() {
        return topUpInteractiveMode;
    }
}
