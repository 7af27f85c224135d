/*
 * Wraps the private "resourcedata" preferences, where ResourceManager maps each resource id to the
 * modifyDate of its last unpacked package.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 资源下载记录 Store
 */

public final class ResourcePrefs {

    SharedPreferences prefs;

    public ResourcePrefs(Context context) {
        this.prefs = context.getSharedPreferences("resourcedata", Context.MODE_PRIVATE);
    }

}
