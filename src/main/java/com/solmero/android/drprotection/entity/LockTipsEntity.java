/*
 * Describes a single lock-screen tip as Jackson binds it from JSON: text fields, a link, a sort
 * order, a modify stamp and a validity window. Each field has a getter and a setter, and each
 * setter returns this so calls can be chained; toString prints every field on its own line.
 */
package com.solmero.android.drprotection.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LockTipsEntity implements Entity {
    @JsonProperty
    private String _id;

    @JsonProperty
    private String title;

    @JsonProperty
    private String type;

    @JsonProperty
    private String content;

    @JsonProperty
    private String description;

    @JsonProperty
    private String url;

    /**
     * Primitive, so a tip whose JSON lacks order reads as 0 rather than null.
     */
    @JsonProperty
    private int order;

    @JsonProperty
    private long modifyDate;

    /**
     * The validity window is kept as two raw long values with no check between them, so start can
     * come after end, and both are 0 when the JSON omits them.
     */
    @JsonProperty
    private long tipValidStartTime;

    @JsonProperty
    private long tipValidEndTime;

    public String get_id() {
        return _id;
    }

    /**
     * Like every setter here, returns this, so new
     * LockTipsEntity().set_id(id).setTitle(t).setOrder(2) builds a tip in one expression.
     */
    public LockTipsEntity set_id(String id) {
        this._id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LockTipsEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public LockTipsEntity setType(String type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public LockTipsEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LockTipsEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LockTipsEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public LockTipsEntity setOrder(int order) {
        this.order = order;
        return this;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public LockTipsEntity setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
        return this;
    }

    public long getTipValidStartTime() {
        return tipValidStartTime;
    }

    public LockTipsEntity setTipValidStartTime(long tipValidStartTime) {
        this.tipValidStartTime = tipValidStartTime;
        return this;
    }

    public long getTipValidEndTime() {
        return tipValidEndTime;
    }

    public LockTipsEntity setTipValidEndTime(long tipValidEndTime) {
        this.tipValidEndTime = tipValidEndTime;
        return this;
    }

    @Override
    public String toString() {
        return "{"
                + "\n_id: " + _id
                + ",\ntitle: " + title
                + ",\ntype: " + type
                + ",\ncontent: " + content
                + ",\ndescription: " + description
                + ",\nurl: " + url
                + ",\norder: " + order
                + ",\nmodifyDate: " + modifyDate
                + ",\ntipValidStartTime: " + tipValidStartTime
                + ",\ntipValidEndTime: " + tipValidEndTime
                + "\n}";
    }
}
