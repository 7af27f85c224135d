/*
 * A downloadable resource package that also acts as a Skin. Jackson binds its metadata: id, app
 * name and platform, download and effective date windows, a minimum app version, a modify date,
 * name, version, zip URL, and type. Every field except type has a setter. The Skin state methods
 * return fixed answers instead of stored state.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Only id, name, version, zipUrl, the effective start and end dates, and modifyDate come from
 * Skin. The download dates, app fields, and minimum version are extra to this class.
 */
public class ResourcePackage implements Entity, Skin {

    /**
     * The JSON key is _id, not id, so the wire name differs from the field name.
     */
    @JsonProperty("_id")
    private String id;

    @JsonProperty("appName")
    private String appName;

    @JsonProperty("appPlatform")
    private String appPlatform;

    /**
     * Dates are stored as raw longs exactly as received. Nothing here checks that a start comes
     * before its end or converts a unit.
     */
    @JsonProperty("downloadEndDate")
    private long downloadEndDate;

    @JsonProperty("downloadStartDate")
    private long downloadStartDate;

    @JsonProperty("effectiveEndDate")
    private long effectiveEndDate;

    @JsonProperty("effectiveStartDate")
    private long effectiveStartDate;

    /**
     * Kept as a string; no code in this class compares it against a running version.
     */
    @JsonProperty("minimumEffectiveAppVersion")
    private String minimumEffectiveAppVersion;

    @JsonProperty("modifyDate")
    private long modifyDate;

    @JsonProperty("name")
    private String name;

    @JsonProperty("version")
    private int version;

    @JsonProperty("zipUrl")
    private String zipUrl;

    @JsonProperty("type")
    private String type;

    /**
     * type is the only field with a getter but no setter, so it changes only through Jackson
     * binding.
     */
    public String getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public long getDownloadEndDate() {
        return downloadEndDate;
    }

    public void setDownloadEndDate(long downloadEndDate) {
        this.downloadEndDate = downloadEndDate;
    }

    public long getDownloadStartDate() {
        return downloadStartDate;
    }

    public void setDownloadStartDate(long downloadStartDate) {
        this.downloadStartDate = downloadStartDate;
    }

    @Override
    public long getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public void setEffectiveEndDate(long effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    @Override
    public long getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(long effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public String getMinimumEffectiveAppVersion() {
        return minimumEffectiveAppVersion;
    }

    public void setMinimumEffectiveAppVersion(String minimumEffectiveAppVersion) {
        this.minimumEffectiveAppVersion = minimumEffectiveAppVersion;
    }

    @Override
    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Always false here, so a ResourcePackage is never reported as the default Skin.
     */
    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Always true, whatever was passed to setDownloaded.
     */
    @Override
    public boolean isDownloaded() {
        return true;
    }

    /**
     * The body is empty, so the argument is ignored and isDownloaded still returns true.
     */
    @Override
    public void setDownloaded(boolean downloaded) {

    }

    /**
     * Always true, whatever was passed to setInUse.
     */
    @Override
    public boolean isInUse() {
        return true;
    }

    /**
     * The body is empty, so the argument is ignored and isInUse still returns true.
     */
    @Override
    public void setInUse(boolean inUse) {

    }
}
