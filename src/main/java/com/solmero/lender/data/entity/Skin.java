/*
 * Contract for a skin package: identity, version, zip URL, effective window, modify date, and
 * default, downloaded and in-use flags with setters. ResourcePackage implements it in this code.
 */
package com.solmero.lender.data.entity;

public interface Skin {
    String getId();

    String getName();

    int getVersion();

    String getZipUrl();

    long getEffectiveStartDate();

    long getEffectiveEndDate();

    long getModifyDate();

    boolean isDefault();

    boolean isDownloaded();

    void setDownloaded(boolean downloaded);

    boolean isInUse();

    void setInUse(boolean inUse);
}
