/*
 * Holds the values collected about the device, which are filled in step by step, plus the token
 * computed from them afterwards. toFingerprintString joins every collected value, but not the
 * token, into the text that gets hashed.
 */
package com.solmero.android.devicefingerprint.entity;

import java.io.Serializable;

/**
 * What is collected about the device for its fingerprint, and the token made from it.
 */
public class DeviceInfo implements Serializable {
    /**
     * Fixed serialization id, so a serialized instance still reads back while this value stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private String appName;
    private String uuid;
    private String model;
    private String manufacturer;
    private String brand;
    private String osVersion;
    private long totalStorage;
    private String hardware;
    private String maxCpuFreq;
    private boolean rooted;
    private String deprecated;
    /**
     * Set only after collection ends, and left out of toFingerprintString, so the token never
     * feeds into its own input.
     */
    private String TOKEN;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public long getTotalStorage() { return totalStorage; }
    public void setTotalStorage(long totalStorage) { this.totalStorage = totalStorage; }
    public String getHardware() { return hardware; }
    public void setHardware(String hardware) { this.hardware = hardware; }
    public String getMaxCpuFreq() { return maxCpuFreq; }
    public void setMaxCpuFreq(String maxCpuFreq) { this.maxCpuFreq = maxCpuFreq; }
    public boolean isRooted() { return rooted; }
    public void setRooted(boolean rooted) { this.rooted = rooted; }
    public String getDeprecated() { return deprecated; }
    public void setDeprecated(String deprecated) { this.deprecated = deprecated; }
    public String getTOKEN() { return TOKEN; }
    public void setTOKEN(String token) { this.TOKEN = token; }

    /**
     * The collected values joined in a fixed order, the input of the token.
     */
    public String toFingerprintString() {
        // Changing the order, the separator or the set of fields changes every token. Null fields
        // appear as the text "null" and booleans as "true" or "false", so for example an unset
        // uuid gives "app|null|...".
        return appName + "|" + uuid + "|" + manufacturer + "|" + brand + "|" + model + "|" + osVersion
                + "|" + totalStorage + "|" + hardware + "|" + maxCpuFreq + "|" + rooted + "|" + deprecated;
    }
}
