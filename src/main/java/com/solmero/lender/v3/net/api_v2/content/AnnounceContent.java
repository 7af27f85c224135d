/*
 * Holds one announcement as Jackson parses it: each annotated field binds the JSON key of the same
 * name, and the getters return those values unchanged. The nested AnnounceType is a separate JSON
 * object that carries its own name and description. position is the only field with a public
 * setter, so it is the one value that can be changed after parsing.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AnnounceContent extends Content{

    @JsonProperty
    private long from;
    @JsonProperty
    private long until;
    @JsonProperty
    private String name;
    @JsonProperty
    private String description;
    @JsonProperty
    private String staticLink;
    @JsonProperty
    private String thumbnail;
    @JsonProperty
    private AnnounceType type;
    @JsonProperty
    private long createDate;

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public long getFrom() {
        return from;
    }

    public long getUntil() {
        return until;
    }

    public String getDescription() {
        return description;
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

    public long getCreateDate() {
        return createDate;
    }

    public static class AnnounceType extends Content{
        @JsonProperty
        private String name;
        @JsonProperty
        private String description;

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

    }
}
