/*
 * Holds one survey or notice entry decoded from JSON by Jackson, with text, an image address, a
 * link and timing values, read back through plain getters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Survey extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String description;
    /**
     * A long, while linkEnableTime below is a String, so comparing the two needs a conversion.
     */
    @JsonProperty
    private long enableTime;
    /**
     * imageURL and imageUrl bind to two differently cased JSON keys, and each has its own getter,
     * so a caller picks whichever one the response fills.
     */
    @JsonProperty
    private String imageURL;
    @JsonProperty
    private String imageUrl;
    @JsonProperty
    private String link;
    @JsonProperty
    private String linkEnableTime;
    @JsonProperty
    private String pubDate;
    /**
     * Decoded as a number, so a non-numeric slug in the response would fail to bind.
     */
    @JsonProperty
    private long slug;
    @JsonProperty
    private String title;

    public String getDescription() {
        return description;
    }

    public long getEnableTime() {
        return enableTime;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLinkEnableTime() {
        return linkEnableTime;
    }

    public String getPubDate() {
        return pubDate;
    }

    public long getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }
}
