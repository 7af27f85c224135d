/*
 * Carries one app theme, either read from the server by Jackson or rebuilt from preferences by
 * SkinStore through its setters, and exposes it through the Skin interface. The id, modifyDate and
 * zipUrl drive SkinPresenter's freshness checks and SkinManager's download. The remaining Skin
 * methods return fixed values.
 */
package com.solmero.lender.ui.presentation.skin.service.skin;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.solmero.lender.data.entity.Skin;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * app theme entity
 */

public class LenderSkinEntity implements GodEntity, Skin {

    private static final long serialVersionUID = 100L;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("version")
    private int version;

    @JsonProperty("appName")
    private String appName;

    @JsonProperty("appPlatform")
    private String appPlatform;

    @JsonProperty("minimumEffectiveAppVersion")
    private String minimumEffectiveAppVersion;

    @JsonProperty("zipUrl")
    private String zipUrl;

    /**
     * SkinPresenter compares this with the stored push and user skins. SkinStore reads -100 when
     * nothing is stored, so any real server date beats an empty record.
     */
    @JsonProperty("modifyDate")
    private long modifyDate;


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setMinimumEffectiveAppVersion(String minimumEffectiveAppVersion) {
        this.minimumEffectiveAppVersion = minimumEffectiveAppVersion;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * SkinStore passes an empty string when no skin is stored, which makes isNotEmpty(getId()) the
     * test for "no skin".
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getMinimumEffectiveAppVersion() {
        return minimumEffectiveAppVersion;
    }

    @Override
    public String getZipUrl() {
        return zipUrl;
    }

    @Override
    public long getModifyDate() {
        return modifyDate;
    }

    /**
     * Ignores its argument, and isDownloaded is fixed at true. Download state is instead decided
     * by checking the skin file, as SkinStore.isSkinDownloaded does.
     */
    @Override
    public void setDownloaded(boolean downloaded) {

    }

    @Override
    public boolean isDownloaded() {
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Always reports in use, whatever setInUse was given.
     */
    @Override
    public boolean isInUse() {
        return true;
    }

    @Override
    public void setInUse(boolean inUse) {

    }


    /**
     * Both effective dates are fixed at 0; no JSON field feeds them.
     */
    @Override
    public long getEffectiveEndDate() {
        return 0;
    }

    @Override
    public long getEffectiveStartDate() {
        return 0;
    }
}
