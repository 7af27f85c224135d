package com.solmero.android.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.solmero.android.util.extra.ArrayUtils;

import java.util.ArrayList;

/**
 * <ul>
 * <li>Request permission manager</li>
 * </ul>
 */
public final class PermissionRequestManager {
  /**
   * Helper that holds the pending permission request callbacks
   */
  private PermissionHelper helper;

  /**
   * <ul>
   * <li>Dispatch onRequestPermissionsResult to helper, need call in proxy Activity onRequestPermissionsResult.</li>
   * </ul>
   *
   * @param requestCode  The request code passed in
   *                     {@link android.support.v4.app.ActivityCompat#requestPermissions(android.app.Activity,
   *                     String[], int)}
   * @param permissions  The requested permissions.
   * @param grantResults The grant results for the corresponding permissions which is either
   *                     {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}.
   *
   * @return True if consume onRequestPermissionsResult
   */
  public final boolean onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Returns false, leaving the result for others, when there is no helper, the helper was reset,
    // either array is empty, or the code is not pending.
    boolean consumed = false;
    if (helper != null) {
      if (!helper.destroyed && grantResults != null && grantResults.length != 0
          && !ArrayUtils.isEmpty(permissions)) {
        SparseArray<PermissionHelper.PermissionCallback> callbacks = helper.pendingCallbacks;
        int index = callbacks.indexOfKey(requestCode);
        if (index >= 0) {
          PermissionHelper.PermissionCallback callback = callbacks.valueAt(index);
          // The callback is removed before dispatch, so each request code is delivered at most
          // once.
          callbacks.removeAt(index);

          boolean allGranted;
          String[] grantedPermissions;
          String[] deniedPermissions;

          // On MIUI the permissions are checked again instead of trusting grantResults
          if (MiuiDetector.isMiuiUi()) {
            PermissionHelper.PermissionResult result =
                PermissionHelper.checkPermissions(helper.activity, permissions);
            allGranted = result.allGranted;
            grantedPermissions = result.grantedPermissions;
            deniedPermissions = result.deniedPermissions;
          } else {
            int length = grantResults.length;
            ArrayList<String> grantedList = new ArrayList<>(length);
            ArrayList<String> deniedList = new ArrayList<>(length);
            // grantResults[i] is paired with permissions[i], and the loop length follows
            // grantResults.
            for (int i = 0; i < length; i++) {
              if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
              } else {
                deniedList.add(permissions[i]);
              }
            }
            int size = deniedList.size();
            allGranted = size == 0;
            grantedPermissions = grantedList.toArray(new String[grantedList.size()]);
            deniedPermissions = deniedList.toArray(new String[size]);
          }

          // Exactly one of onAllGranted or onPartialGranted runs first, then onPermissionsResult
          // always runs. Their return values are ignored.
          if (allGranted) {
            callback.onAllGranted(helper, grantedPermissions);
          } else {
            callback.onPartialGranted(helper, deniedPermissions, grantedPermissions);
          }
          callback.onPermissionsResult(helper, allGranted, deniedPermissions, grantedPermissions);
          PermissionHelper.logResult(requestCode, allGranted, grantedPermissions, deniedPermissions);
          consumed = true;
        }
      }
    }
    return consumed;
  }

  /**
   * Reset the helper instance and drop its pending callbacks.
   */
  public final void reset() {
    // After this, results are no longer consumed and requestPermissions does nothing. The helper
    // field is kept, so getOrCreateHelper returns this same destroyed instance.
    if (helper != null) {
      helper.destroyed = true;
      helper.activity = null;
      helper.pendingCallbacks.clear();
    }
  }

  /**
   * <ul>
   * <li>Get current PermissionHelper, or create a new instanceof from argument {@code activity}</li>
   * </ul>
   *
   * @param activity The activity to inject {@link PermissionHelper}
   */
  public final PermissionHelper getOrCreateHelper(Activity activity) {
    // The activity is used only on the first call. Later calls return the existing helper whatever
    // activity is passed.
    if (helper == null) {
      helper = new PermissionHelper(activity);
    }
    return helper;
  }
}
