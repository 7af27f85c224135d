/*
 * Gives a per-install random UUID that is kept in the "DR_APP" preferences under "sl_uuid" and
 * cached in memory after the first call.
 */
package com.solmero.android.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.android.common.AppContext;

import java.util.UUID;

public final class InstallationId {

    /**
     * Null until the first getUuid call, after which the same string is returned.
     */
    private static String uuid = null;

    @SuppressLint("ApplySharedPref")
    public static String getUuid() {
        if (uuid != null) {
            return uuid;
        }
        final SharedPreferences sharedPreferences = AppContext.getContext()
                .getSharedPreferences("DR_APP", Context.MODE_PRIVATE);
        uuid = sharedPreferences.getString("sl_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit() writes synchronously, so the id is on disk before it is returned.
            sharedPreferences.edit().putString("sl_uuid", uuid).commit();
        }
        new StringBuilder("---sl_uuid: ").append(uuid);
        return uuid;
    }

}
