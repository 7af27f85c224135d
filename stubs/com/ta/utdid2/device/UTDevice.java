/* Stand-in for the UTDID device-id SDK (not served; the served Umeng push SDK calls it): only the members it calls. */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** One id for this device, made at first use and kept in the app's preferences. */
public final class UTDevice {
    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
