/*
 * Holds an upgrade-check response. Jackson binds by field name, so the JSON keys are lowerVersion,
 * upperVersion and currentVersion, even though the getters expose them as getMinVersionCode,
 * getVersionCode and getVersion. forcing stays a String, so callers must interpret its value
 * themselves.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UpgradeInfoContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String forcing;

    @JsonProperty
    private String link;

    @JsonProperty
    private int lowerVersion;

    @JsonProperty
    private String recommendation;

    @JsonProperty
    private String currentVersion;

    @JsonProperty
    private int upperVersion;

    public String getForcing() {
        return forcing;
    }

    public String getLink() {
        return link;
    }

    public int getMinVersionCode() {
        return lowerVersion;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getVersion() {
        return currentVersion;
    }

    public int getVersionCode() {
        return upperVersion;
    }
}
