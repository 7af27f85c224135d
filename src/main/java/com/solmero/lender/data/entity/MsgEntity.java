/*
 * Holds one in-app message read from JSON: its id, send time, title, body, image, link and read
 * flag.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 站内信实体类
 */
public class MsgEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String content;

    @JsonProperty
    private String img;

    /**
     * Bound from the isRead key. isRead() and setIsRead read and write this same field.
     */
    @JsonProperty
    private boolean isRead;

    @JsonProperty
    private int msgId;

    @JsonProperty
    private long sentTm;

    @JsonProperty
    private String title;

    @JsonProperty
    private String link;

    public int getMsgId() {
        return msgId;
    }

    public long getSentTm() {
        return sentTm;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The only setter, which lets the app mark a message as read after loading. It changes only
     * this object.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

}
