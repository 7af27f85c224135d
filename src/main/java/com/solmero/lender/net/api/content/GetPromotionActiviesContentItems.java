/*
 * Holds one promotion activity, copied field by field from JSON with the org.json opt getters, so
 * a missing key becomes "" or 0 instead of an error.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Represents promotion activities content items, JSONObject -> Object.
 */
public class GetPromotionActiviesContentItems implements JSONDeserializable {
    private static final long serialVersionUID = 1l;

    // Index of the content.
    private int index;
    // Publish date.
    private String pubDate;
    // Image URL to display.
    private String imageURL;
    // Image URL to share.
    private String shareImageURL;
    // Promotion type.
    private String type;
    // URL link.
    private String link;
    // Title.
    private String title;
    // Description.
    private String description;
    // Share link.
    private String shareLink;
    // App text.
    private String appText;

    /**
     * A value the type field can be compared against; nothing in this class makes that comparison.
     */
    public static final String TYPE_HONG_BAO = "hongbao";

    @Override
    public void deserialize(JSONObject source) throws JSONException {
        // optInt gives 0 when "index" is missing or not numeric. optString gives "" for a missing
        // key, and the text form for a non-text value, such as "5" for the number 5. A null source
        // throws NullPointerException at this first call.
        this.index = source.optInt("index");
        // The publish date is kept as the raw JSON text, with no parsing or formatting.
        this.pubDate = source.optString("pubDate");
        this.imageURL = source.optString("imageURL");
        this.shareImageURL = source.optString("shareImageURL");
        this.type = source.optString("type");
        this.link = source.optString("link");
        this.title = source.optString("title");
        this.description = source.optString("description");
        this.shareLink = source.optString("shareLink");
        this.appText = source.optString("appText");
    }

    public String getAppText() {
        return appText;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getShareImageURL() {
        return shareImageURL;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
