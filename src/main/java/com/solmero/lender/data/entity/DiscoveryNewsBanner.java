/*
 * Models one news article for the discovery feed: identity, category, author, title, links,
 * description, timestamps, keyword, tag and platform lists, a thumbnail and a hot flag. The nested
 * Type gives the article's category as an id, a name and an integer level. Jackson binds every
 * field through @JsonProperty, and nothing here changes them after parsing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/***
 * 新闻资讯
 */
public class DiscoveryNewsBanner implements Entity {
    private static final long serialVersionUID = 1L;

    public static class Type implements Entity {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private String id;
        @JsonProperty
        private String name;
        @JsonProperty
        private int level;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * The JSON key is _id, so the field name alone would not match it.
     */
    @JsonProperty("_id")
    private String id;

    @JsonProperty
    private Type type;

    @JsonProperty
    private String author;

    @JsonProperty
    private String name;

    @JsonProperty
    private String originURL;

    @JsonProperty
    private String staticLink;

    @JsonProperty
    private String description;

    /**
     * modifyDate and createDate are longs and read 0 when absent.
     */
    @JsonProperty
    private long modifyDate;

    @JsonProperty
    private long createDate;

    @JsonProperty
    private ArrayList<String> keyword;

    @JsonProperty
    private ArrayList<String> tags;

    /**
     * keyword, tags and platform are null when their keys are missing, so check before iterating.
     */
    @JsonProperty
    private ArrayList<String> platform;

    @JsonProperty
    private String thumbnail;

    /**
     * Primitive flag, so a missing value reads as false.
     */
    @JsonProperty
    private boolean hot;


    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getName() {
        return name;
    }

    public String getOriginURL() {
        return originURL;
    }

    public String getStaticLink() {
        return staticLink;
    }

    public String getDescription() {
        return description;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public ArrayList<String> getKeyword() {
        return keyword;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<String> getPlatform() {
        return platform;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isHot() {
        return hot;
    }
}
