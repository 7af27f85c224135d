/*
 * Starts device checks: it names the app on a DeviceInfoSource, runs fingerprint collection and
 * ignores its outcome, then requests device info and stores the returned token in
 * FingerprintPayload.
 */
package com.solmero.android.security;

import android.content.Context;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.devicefingerprint.utils.DeviceInfoSource;

public final class DeviceSecurityInit {
    public static void init(Context context) {
        DeviceInfoSource source = new DeviceInfoSource(context);
        source.appName = DeviceInfo2.getAppName();
        source.collectFingerprint().subscribe(IgnoreFingerprintSuccess.getInstance(), IgnoreFingerprintError.getInstance());
        source.requestDeviceInfo().subscribe(StoreTokenConsumer.getInstance(), IgnoreTokenError.getInstance());
    }
}
