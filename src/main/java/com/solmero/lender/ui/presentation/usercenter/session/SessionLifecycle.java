/*
 * Lifecycle contract for session work: start, a permission request naming an entrance, and stop.
 */
package com.solmero.lender.ui.presentation.usercenter.session;

import android.content.Context;

import com.solmero.android.permission.PermissionHelper;

public interface SessionLifecycle {
    void start(Context context);

    void requestPermission(PermissionHelper permissionHelper, String entrance);

    void stop(Context context);
}
