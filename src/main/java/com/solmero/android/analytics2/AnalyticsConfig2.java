/*
 * Keeps process-wide static analytics settings and device and session identity, which EventModel
 * reads when it serializes events and EventUploader reads for its URL, header and timing. The
 * static block runs once when the class loads. It reuses the session id stored in default
 * preferences, or creates and stores a new one, and then builds the user agent string.
 * refreshLocation updates lastLocation from the last known fix. It tries GPS, then the passive
 * provider, then the network provider, as the granted permissions allow. uploadInterval sets the
 * delay between upload cycles.
 */
package com.solmero.android.analytics2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.utils.InstallationId;
import com.solmero.android.common.utils.ObjectCache;

import java.util.UUID;

public final class AnalyticsConfig2 {
    static String serverUrl;
    static String appId, appName, channelId;
    static String platform = "android";
    static String deviceId, sessionId;
    static String brand = Build.BRAND;
    static String model = Build.MODEL;
    static String deviceUuid = InstallationId.getUuid();
    static String resolution;
    static String userAgent;

    public static void shortenUploadInterval() {
        // 10 * 1000 = 10 seconds instead of the default 60 seconds. EventUploader reads the value
        // each time it schedules a cycle, so the change applies from the next scheduling on.
        uploadInterval = 10 * 1000;
    }

    public static void setDeviceUuid(String deviceUuid) {
        AnalyticsConfig2.deviceUuid = deviceUuid;
    }

    static String sdkVersion = "1.1.2";

    static {
        // The same session id survives process restarts under this key. A new one is made only
        // when the stored value is missing or empty.
        sessionId = ObjectCache.getDefaultPrefs().getString("SP_KEY_DRA_SESSION_UUID", null);
        if (TextUtils.isEmpty(sessionId)) {
            createSessionId();
        }
        // Static initializers run in textual order. brand, model and sessionId are declared above
        // this block, so they are already set here. Moving those fields below the block would
        // leave them null in the string.
        userAgent = "Android/" + DeviceInfo2.getSdkVersion() +
                " " + DeviceInfo2.getAppName() + "/" + DeviceInfo2.getVersionCode(AppContext.getContext()) +
                " ClientType/" + DeviceInfo2.getClientType() +
                " ChannelId/" + DeviceInfo2.getChannelName() +
                " Brand/" + AnalyticsConfig2.brand + " Model/" + AnalyticsConfig2.model;
    }

    static void createSessionId() {
        // Overwrites the in-memory id. apply() writes it to preferences asynchronously.
        AnalyticsConfig2.sessionId = UUID.randomUUID().toString();
        ObjectCache.getDefaultPrefs().edit().putString("SP_KEY_DRA_SESSION_UUID", AnalyticsConfig2.sessionId).apply();
    }

    static Location lastLocation;

    /**
     * Milliseconds: 60 * 1000 = 60000, one minute between upload cycles.
     */
    public static long uploadInterval = 60 * 1000;


    @SuppressLint("MissingPermission")
    static void refreshLocation() {
        Location fileLocation = null;
        // Fine permission allows GPS first, with the passive provider as the fallback when GPS has
        // no last fix.
        if (ContextCompat.checkSelfPermission(DRAnalytics2.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) DRAnalytics2.getContext().getSystemService(Context.LOCATION_SERVICE);
            fileLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fileLocation == null) {
                fileLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            if (fileLocation != null) {
                new StringBuilder("fine location: ").append(fileLocation.getLatitude()).append(",").append(fileLocation.getLongitude());
            }
        }
        // fall back to the network provider when no fine location is available
        if (fileLocation == null && ContextCompat.checkSelfPermission(DRAnalytics2.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) DRAnalytics2.getContext().getSystemService(Context.LOCATION_SERVICE);
            fileLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (fileLocation != null) {
                new StringBuilder("fine location: ").append(fileLocation.getLatitude()).append(",").append(fileLocation.getLongitude());
            }
        }
        // A null result keeps the previous lastLocation. So the value only stays null if no
        // provider has ever returned a fix.
        if (fileLocation != null) {
            lastLocation = fileLocation;
        }
    }
}
