/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** The SDK's sensor-data holder (obfuscated name); the app only locks on its class. */
public final class SensorData {
    private SensorData() {
    }
}
