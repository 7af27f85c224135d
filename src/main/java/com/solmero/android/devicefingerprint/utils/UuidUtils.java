package com.solmero.android.devicefingerprint.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * getUuid(context): the id of this installation, made once and kept in preferences. getUuid(): a
 * fresh random id.
 */
public final class UuidUtils {
    private static String uuid;

    private UuidUtils() {
    }

    public static synchronized String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("device_fingerprint", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
