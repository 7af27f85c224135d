/*
 * Reads the app's package info and manifest meta-data, and wraps a few device queries. Channel and
 * referrer names are cached in static fields on the first non-empty read, and their setters can
 * override them. The device token is saved to and read from the "CONTEXT" preferences file. The
 * Android ID and telephony device ID come back as "" on any failure. Most methods rely on
 * AppContext.getContext() being set before they are called.
 */
package com.solmero.android.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmero.android.common.AppContext;

public final class DeviceInfo2 {
    /**
     * Holds the setter's value or the first meta-data lookup, and is re-read only while empty.
     */
    private static String channelName;

    private static String referrerName;

    private static int defaultSuccessCode = 10001;
    private static int defaultErrorCode = 10001;

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo2(context);
        return info.versionName;
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo2(context);
        return info.versionCode;
    }

    /**
     * Returns null when the package manager reports the package as not found.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bundle getMetaData() {
        try {
            // GET_META_DATA must be passed, or ApplicationInfo.metaData is left null.
            ApplicationInfo ai = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;

    }

    /**
     * 获取application的metaData中的client_type数据
     */
    public static String getClientType() {
        return getMetaString("client_type");
    }

    /**
     * 获取application的metaData中的app_name数据
     */
    public static String getAppName() {
        return getMetaString("app_name");
    }

    /**
     * 获取application的metaData中的REFERRER_NAME数据
     */
    public static String getReferrerName() {
        // getMetaString returns "unknown" instead of null for a missing key, which is non-empty,
        // so that result is also cached and the meta-data is not read again.
        if (TextUtils.isEmpty(referrerName)) {
            referrerName = getMetaString("REFERRER_NAME");
        }
        return referrerName;
    }

    /**
     * A null or empty value makes the next getReferrerName call fall back to meta-data.
     */
    public static void setReferrerName(String referrerName) {
        DeviceInfo2.referrerName = referrerName;
    }

    /**
     * 获取application的metaData中的渠道
     */
    public static String getChannelName() {
        if (TextUtils.isEmpty(channelName)) {
            channelName = getMetaString("channel_name");
        }
        return channelName;
    }

    public static void setChannelName(String channelName) {
        DeviceInfo2.channelName = channelName;
    }

    /**
     * 获取application的metaData中的用户自定义数据数据的key是name
     */
    public static String getMetaString(String name) {
        // Callers never receive null: a missing bundle or a missing key both yield "unknown".
        if (getMetaData() == null) {
            return "unknown";
        }
        String result = getMetaData().getString(name);
        return result == null ? "unknown" : result;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context mContext, View currentFocus) {
        // A null focus view means there is no window token, so the method returns without asking
        // the input method manager.
        if (currentFocus == null) return;
        InputMethodManager inputManager =
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }


    /**
     * 设备型号.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取Android SDK的版本.
     */
    public static String getSdkVersion() {
        // Concatenation turns the int API level into its decimal string.
        return "" + Build.VERSION.SDK_INT;
    }

    public static void saveDeviceToken(final String token) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // getDeviceToken sees the new value immediately.
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("CONTEXT", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("deviceToken", token).apply();

    }

    public static String getDeviceToken() {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("CONTEXT", Context.MODE_PRIVATE);
        // Returns "" if no token was ever saved.
        return sharedPreferences.getString("deviceToken", "");

    }

    public static String getAndroidId() {
        String android_id = null;
        try {
            // Any exception during the lookup is swallowed, so the result becomes "".
            android_id = Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return TextUtils.isEmpty(android_id) ? "" : android_id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId2() {
        String deviceId2 = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing permission or other failure is caught here, and null or empty results are
            // also turned into "".
            deviceId2 = tm.getDeviceId();
        } catch (Exception e) {

        }
        return TextUtils.isEmpty(deviceId2) ? "" : deviceId2;
    }

    public static boolean isMainThread() {
        // On a thread without a looper, myLooper() is null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
