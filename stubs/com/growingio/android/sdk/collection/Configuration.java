/* Stand-in for the GrowingIO analytics SDK (not served): only the members the app calls. */
package com.growingio.android.sdk.collection;

/** Start-up settings of the analytics SDK. The stand-in keeps them; nothing is sent anywhere. */
public class Configuration {
    boolean useId;
    String deviceId;
    boolean debugMode;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
