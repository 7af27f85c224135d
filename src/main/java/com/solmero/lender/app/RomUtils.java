package com.solmero.lender.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solmero.lender.common.v3.secure.SystemProperties;

/**
 * ROM helpers for the upgrade flow's permission screens.
 */
final class RomUtils {

    private RomUtils() {
    }

    /**
     * MIUI version name such as "V8"; null or empty on other ROMs.
     */
    static String getMiuiVersion() {
        return SystemProperties.getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * The system page with this app's details, where its permissions can be changed.
     */
    static Intent getSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
