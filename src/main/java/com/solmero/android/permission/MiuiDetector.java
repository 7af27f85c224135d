/*
 * Decides whether the device runs MIUI by reading the ro.miui.ui.version.name system property
 * through a getprop process. The first result is cached in a static field. An empty or unreadable
 * value is cached as MIUI_VERSION_NONE, so later calls never start another process. isMiuiUi is
 * true only for a non-empty value other than that marker.
 */
package com.solmero.android.permission;

import android.util.Log;

import com.solmero.android.util.extra.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class MiuiDetector {

    /**
     * Null until the first isMiuiUi call, then holds either the property value or
     * MIUI_VERSION_NONE.
     */
    private static String cachedMiuiVersion;

    /**
     * Marker stored when the property is empty, so an empty cache means "not checked yet" rather
     * than "not MIUI".
     */
    private static final String MIUI_VERSION_NONE = "_lender_mi_ui_0.0";

    /**
     * <ul>
     * <li>判断{@link com.solmero.android.permission.PermissionHelper}是否使用MIUI的
     * 实现来获取权限授权结果</li>
     * </ul>
     */
    public static boolean isMiuiUi() {
        String uiVersion = cachedMiuiVersion;

        if (StringUtils.isEmpty(uiVersion)) {
            uiVersion = getSystemProperty("ro.miui.ui.version.name");

            if (StringUtils.isEmpty(uiVersion)) {
                uiVersion = MIUI_VERSION_NONE;
            }

            cachedMiuiVersion = uiVersion;
        }

        // Example: a property value such as "V10" returns true, while an empty property is cached
        // as the marker and returns false on every call.
        return StringUtils.isNotEmpty(uiVersion) && !StringUtils.isEqual(uiVersion, MIUI_VERSION_NONE);
    }

    private static String getSystemProperty(String name) {
        String property;
        BufferedReader bufferedReader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is taken; the reader is closed here and again in finally.
            property = bufferedReader.readLine();
            bufferedReader.close();
            return property;
        } catch (IOException e) {
            Log.e("PermissionCompat", "Unable to read sysprop " + name, e);
            // On an I/O failure the caller caches the marker, so the device is treated as non-MIUI
            // for the rest of the process.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("PermissionCompat", "Exception while closing InputStream", e);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
