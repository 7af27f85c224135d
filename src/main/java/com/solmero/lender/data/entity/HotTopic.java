/*
 * Holds one hot topic item read from JSON: ids, title, image, link, status, post times, author
 * details and counts. The fields are public and also have getters, so code may read or set them
 * either way. Every field is a string except viplevel, an int that stays 0 when absent. Callers
 * must parse views and replies before doing any arithmetic with them.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HotTopic implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    public String id;
    @JsonProperty
    public String positionId;
    @JsonProperty
    public String pAdId;
    @JsonProperty
    public String title;
    @JsonProperty
    public String image;
    @JsonProperty
    public String tid;
    @JsonProperty
    public String orderId;
    @JsonProperty
    public String status;
    @JsonProperty
    public String url;
    @JsonProperty
    public String dateline;
    /**
     * The JSON key is "dateline_F", with an underscore, while lastpostF below keeps its field name
     * as its key.
     */
    @JsonProperty("dateline_F")
    public String datelineF;
    @JsonProperty
    public String lastpost;
    @JsonProperty
    public String lastpostF;
    @JsonProperty
    public String author;
    @JsonProperty
    public String authorid;
    @JsonProperty
    public String avatar;
    @JsonProperty
    public int viplevel;
    @JsonProperty
    public String views;
    @JsonProperty
    public String replies;

    public String getId() {
        return id;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * The lower-case p after get follows the field name pAdId as it stands.
     */
    public String getpAdId() {
        return pAdId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTid() {
        return tid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDatelineF() {
        return datelineF;
    }

    public String getLastpost() {
        return lastpost;
    }

    public String getLastpostF() {
        return lastpostF;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getViplevel() {
        return viplevel;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }
}
