package unnamed;

import android.content.Context;

/**
 * The app and device facts the regular-invest agreement page is told in its user agent.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getOsVersion() {
        return AppInfo.getOsVersion();
    }

    public static String getAppVersion(Context context) {
        return AppInfo.getAppVersion(context);
    }

    public static String getClientType() {
        return AppInfo.getClientType();
    }

    public static String getChannelId() {
        return AppInfo.getChannelId();
    }
}
