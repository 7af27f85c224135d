package com.solmero.android.upgrade.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer of the version check (feapi/versions): the newest version (upperVersion, its name
 * currentVersion), the lowest version still allowed (lowerVersion: below it the upgrade is
 * forced), the texts shown for a forced or a recommended upgrade, the package link and its MD5.
 */
public class UpgradeInfo extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String currentVersion;

    @JsonProperty
    private int upperVersion;

    @JsonProperty
    private int lowerVersion;

    @JsonProperty
    private String forcing;

    @JsonProperty
    private String recommendation;

    @JsonProperty
    private String link;

    @JsonProperty
    private String md5;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getUpperVersion() {
        return upperVersion;
    }

    public int getLowerVersion() {
        return lowerVersion;
    }

    public String getForcing() {
        return forcing;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getLink() {
        return link;
    }

    public String getMd5() {
        return md5;
    }
}
