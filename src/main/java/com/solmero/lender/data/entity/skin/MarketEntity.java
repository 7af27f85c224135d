package com.solmero.lender.data.entity.skin;

import com.solmero.android.network.Entity;

/**
 * A skin offered in the skin market: its package link, preview pictures, version, and the dates
 * between which it can be downloaded and is in effect (epoch milliseconds).
 */
public class MarketEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int version;
    private String[] previewImage;
    private String zipUrl;
    private String minimumEffectiveAppVersion;
    private long downloadStartDate;
    private long downloadEndDate;
    private long effectiveStartDate;
    private long effectiveEndDate;
    private long modifyDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String[] getPreviewImage() {
        return previewImage;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getMinimumEffectiveAppVersion() {
        return minimumEffectiveAppVersion;
    }

    public long getDownloadStartDate() {
        return downloadStartDate;
    }

    public long getDownloadEndDate() {
        return downloadEndDate;
    }

    public long getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public long getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }
}
