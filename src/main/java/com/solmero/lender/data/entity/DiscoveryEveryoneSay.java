/*
 * Holds one community thread for display: subject, author, avatar, post time, view and reply
 * counts, and a link to the thread.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DiscoveryEveryoneSay implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String subject;
    @JsonProperty
    private String author;
    @JsonProperty
    private String avatar;
    /**
     * dateline, views and replies are strings, not numbers or dates, so callers must parse them
     * before sorting or doing arithmetic.
     */
    @JsonProperty
    private String dateline;
    @JsonProperty
    private String views;
    @JsonProperty
    private String replies;
    @JsonProperty
    private String threadUrl;


    public String getSubject() {
        return subject;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getThreadUrl() {
        return threadUrl;
    }
}
