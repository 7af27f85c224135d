/*
 * Describes one announcement: text, links, a nested type with its own name and description, and a
 * time window given by the from and until longs, all bound by Jackson from matching JSON keys.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Annonce Content.
 */

public class AnnounceContent extends Content {

    public static class AnnounceType extends Content {

        @JsonProperty
        private String description;

        @JsonProperty
        private String name;

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Kept as a raw long like from and until; no formatting or comparison against the current time
     * happens in this class.
     */
    @JsonProperty
    private long createDate;

    @JsonProperty
    private String description;

    @JsonProperty
    private long from;

    @JsonProperty
    private String name;

    @JsonProperty
    private String staticLink;

    @JsonProperty
    private String thumbnail;

    /**
     * Null if the response omits the type key, so getType().getName() needs a null check first.
     */
    @JsonProperty
    private AnnounceType type;

    @JsonProperty
    private long until;

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public long getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getStaticLink() {
        return staticLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public AnnounceType getType() {
        return type;
    }

    public long getUntil() {
        return until;
    }

}
