package com.solmero.android.permission;

import android.content.Context;

public final class PermissionChecker2 {

    /**
     * <ul>
     * <li>Check app has granted all of the permissions</li>
     * </ul>
     *
     * @param context An context for check permission.
     * @param permissions Check permissions.
     *
     * @return true if all of the permissions is granted.
     */
    public static boolean checkPermissions(Context context, String...permissions) {
        // An empty permission list or a null context yields false, because the result then keeps
        // its default values.
        return PermissionHelper.checkPermissions(context, permissions).allGranted;
    }
}
