package com.solmero.android.push.entity;

import com.solmero.android.network.Entity;

/**
 * Report of what became of a pushed message: which push service delivered it, the message, the
 * action taken on it (its code), the channel, the device and, when logged in, the user.
 */
public final class StatisticsReqEntity implements Entity {
    private static final long serialVersionUID = 1L;

    private String pushApp;
    private String msgId;
    private String action;
    private String channel;
    private String deviceToken;
    private String actorId;

    public String getPushApp() {
        return pushApp;
    }

    public StatisticsReqEntity setPushApp(String pushApp) {
        this.pushApp = pushApp;
        return this;
    }

    public String getMsgId() {
        return msgId;
    }

    public StatisticsReqEntity setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getAction() {
        return action;
    }

    public StatisticsReqEntity setAction(String action) {
        this.action = action;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public StatisticsReqEntity setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public StatisticsReqEntity setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getActorId() {
        return actorId;
    }

    public StatisticsReqEntity setActorId(String actorId) {
        this.actorId = actorId;
        return this;
    }
}
