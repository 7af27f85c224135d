/*
 * Grants read and write access on a uri to each app whose activity can handle an intent.
 */
package com.solmero.android.foxtalk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class UriPermissionUtils {

    private UriPermissionUtils() {
    }

    /**
     * Lets every app that handles the intent read and write the uri.
     */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri) {
        // Null context or uri grants nothing.
        if (context == null || uri == null) {
            return;
        }
        // MATCH_DEFAULT_ONLY lists only activities that accept the default category, the ones an
        // implicit start can choose.
        for (ResolveInfo info : context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            // Permission is granted per package.
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
