/*
 * Checks and requests runtime permissions for one activity. checkPermissions splits the names into
 * granted and denied lists. On MIUI it also checks the matching app-op, since a permission that
 * passes checkSelfPermission can still be blocked there; below API 23 everything counts as
 * granted. requestPermissions reports at once when nothing is missing. Otherwise it stores the
 * callback in pendingCallbacks under a code derived from its hashCode, offers a rationale and asks
 * the system for the denied names only. PermissionRequestManager later matches the system result
 * by that code, removes the callback and reports. Once its reset sets destroyed,
 * requestPermissions does nothing.
 */
package com.solmero.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;

import java.util.ArrayList;

/**
 * Checks and requests runtime permissions.
 */
public final class PermissionHelper {

  /**
   * With an empty permission list or null context it keeps its defaults: allGranted false, both
   * arrays null and resultCode 1. resultCode becomes 2 when the MIUI app-op inspection was used.
   */
  public static final class PermissionResult {

    public boolean allGranted;
    public String[] grantedPermissions;
    public String[] deniedPermissions;

    public int resultCode = 1;

    PermissionResult() {
    }
  }

  public interface PermissionCallback {

    /**
     * Returning true means the callback handles the rationale itself, and requestPermissions
     * returns without showing the system dialog.
     */
    boolean onShowRationale(Activity activity, PermissionHelper helper, String[] permissions);

    boolean onPermissionsResult(PermissionHelper helper, boolean allGranted, String[] deniedPermissions, String[] grantedPermissions);

    boolean onAllGranted(PermissionHelper helper, String[] permissions);

    boolean onPartialGranted(PermissionHelper helper, String[] deniedPermissions, String[] grantedPermissions);
  }

  /**
   * onShowRationale is final and returns false, so subclasses of the adapter always get the system
   * dialog.
   */
  public static class PermissionCallbackAdapter implements PermissionCallback {

    @Override
    public final boolean onShowRationale(Activity activity, PermissionHelper helper, String[] permissions) {
      return false;
    }

    @Override
    public boolean onPermissionsResult(PermissionHelper helper, boolean allGranted, String[] deniedPermissions, String[] grantedPermissions) {
      return false;
    }

    @Override
    public boolean onAllGranted(PermissionHelper helper, String[] permissions) {
      return false;
    }

    @Override
    public boolean onPartialGranted(PermissionHelper helper, String[] deniedPermissions, String[] grantedPermissions) {
      return false;
    }
  }

  /**
   * Sorts each non-empty permission name into one of the two lists; null or empty names go into
   * neither.
   */
  interface PermissionInspector {

    void inspect(Context context, String[] permissions, ArrayList<String> deniedList, ArrayList<String> grantedList);
  }

  /**
   * App-op modes returned by noteProxyOp that mean the permission is not usable
   */
  private static final int MODE_IGNORED = 1;
  private static final int MODE_ERRORED = 2;

  /**
   * One of these two is chosen per call in checkPermissions, depending on MiuiDetector.
   */
  private static final PermissionInspector checkSelfInspector = PermissionHelper::splitByCheckSelf;
  private static final PermissionInspector appOpsInspector = PermissionHelper::splitByAppOps;

  /**
   * if helper has been clear , this will be true
   */
  public boolean destroyed;
  private int pendingRequestCode;
  /**
   * Keyed by request code, so two pending callbacks whose hashCodes share the low 15 bits share a
   * key and the later one replaces the earlier.
   */
  final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>(3);
  public Activity activity;

  PermissionHelper(Activity activity) {
    this.activity = activity;
  }

  /**
   * Because empty names are skipped, the two lists together can be shorter than the input array.
   */
  private static void splitByCheckSelf(Context context, String[] permissions, ArrayList deniedList, ArrayList grantedList) {
    for (String permission : permissions) {
      if(StringUtils.isNotEmpty(permission)) {
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
          deniedList.add(permission);
        } else {
          grantedList.add(permission);
        }
      }
    }
  }

  @SuppressWarnings("all")
  private static void splitByAppOps(Context context, String[] permissions, ArrayList deniedList, ArrayList grantedList) {
    final int permissionCount = permissions.length;

    final String local = context.getPackageName();

    for (int i = 0; i < permissionCount; i++) {
      final String perm = permissions[i];

      if(StringUtils.isNotEmpty(perm)) {
        boolean denied = PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, perm);

        // Only permissions that pass checkSelfPermission are checked against app-ops; permissions
        // with no matching op stay granted.
        if(!denied) {
          String op = AppOpsManagerCompat.permissionToOp(perm);

          if (StringUtils.isNotEmpty(op)) {
            // Notes the op for this package; MODE_IGNORED or MODE_ERRORED marks the permission
            // denied, and any other mode leaves it granted.
            int mode = AppOpsManagerCompat.noteProxyOp(context, op, local);
            denied = MODE_IGNORED == mode || MODE_ERRORED == mode;
          }
        }

        if (denied) {
          deniedList.add(perm);
        } else {
          grantedList.add(perm);
        }
      }
    }
  }

  public static PermissionResult checkPermissions(Context context, String...permissions) {
    PermissionResult result = new PermissionResult();

    if(!ArrayUtils.isEmpty(permissions) && null != context) {
      boolean allGranted;

      // Runtime permissions only exist from Android M on
      allGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

      // Below API 23 the input array itself is returned as granted, including any empty names, and
      // denied stays null.
      String[] grantedPermissions = permissions;
      String[] deniedPermissions = null;

      if(!allGranted) {
        int size = permissions.length;

        ArrayList grantedList = new ArrayList(size);
        ArrayList deniedList = new ArrayList(size);

        PermissionInspector inspector;

        // MIUI reports the permission state through AppOps
        if(MiuiDetector.isMiuiUi()) {
          inspector = appOpsInspector;
          result.resultCode = 2;
        } else {
          inspector = checkSelfInspector;
        }

        inspector.inspect(context, permissions, deniedList, grantedList);

        size = deniedList.size();

        allGranted = size == 0;

        grantedPermissions = (String[]) grantedList.toArray(new String[grantedList.size()]);
        // Example: for CAMERA and READ_CONTACTS with only CAMERA denied, size is 1, allGranted is
        // false, denied is {CAMERA} and granted is {READ_CONTACTS}.
        deniedPermissions = (String[]) deniedList.toArray(new String[size]);
      }

      result.allGranted = allGranted;
      result.grantedPermissions = grantedPermissions;
      result.deniedPermissions = deniedPermissions;
    }

    return result;
  }

  @SuppressWarnings("ConstantConditions")
  public final void requestPermissions(PermissionCallback callback, String...permissions) {
    if(!destroyed && !ArrayUtils.isEmpty(permissions)) {
      final Activity activity = this.activity;
      // The support library accepts only request codes that fit in the low 16 bits, so the hash is
      // masked to 15 bits; for example, 0x12345678 becomes 0x5678 (22136), and negative hashes
      // become non-negative.
      final int requestCode = callback.hashCode() & 0x00007FFF;

      final PermissionResult result = checkPermissions(activity, permissions);

      // On this path the callback is not stored, and onPartialGranted is never called.
      if(result.allGranted) {
        callback.onAllGranted(this, permissions);
        callback.onPermissionsResult(this, result.allGranted, result.deniedPermissions, result.grantedPermissions);
        logResult(requestCode, true, permissions, null);
      } else {
        // Only the denied permissions are requested, so the later system result covers just these
        // names.
        String[] requestPermissions = result.deniedPermissions;

        int count = ArrayUtils.length(requestPermissions);
        ArrayList showRationalePermissions = new ArrayList(count);
        ArrayList notShowRationalePermissions = new ArrayList(count);

        for(int i = 0; i < count; i++) {
          String permission = requestPermissions[i];
          // True when the user has denied this permission before without choosing not to be asked
          // again.
          if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showRationalePermissions.add(permission);
          } else {
            notShowRationalePermissions.add(permission);
          }
        }

        pendingRequestCode = requestCode;
        // Collect pending callback to deal with onRequestPermissionsResult.
        pendingCallbacks.put(requestCode, callback);

        if(CollectionUtils.isNotEmpty(showRationalePermissions)) {
          // The callback receives every denied permission, not only those that need a rationale.
          if(callback.onShowRationale(activity, this, requestPermissions)) {
            return;
          }
        }

        ActivityCompat.requestPermissions(this.activity, requestPermissions, requestCode);
      }
    }
  }

  /**
   * Builds a text block framed by "BEGIN #code" and "END #code" that states isGranted and then
   * lists granted and denied permissions under headings.
   */
  static void logResult(int requestCode, boolean isGranted, String[] grantes, String[] denied) {
    String code = Integer.toString(requestCode);

    StringBuilder builder = new StringBuilder(128);
    builder.append("\r\n@dispatchRequestPermissionsResult \r\nBEGIN #").append(code).append("\r\n");

    builder.append("isGranted: ").append(isGranted).append("\r\n");
    appendPermissionList(grantes, builder, "Granted Permissions");

    appendPermissionList(denied, builder, "Denied Permissions");

    builder.append("END #").append(code);
  }

  /**
   * Null or empty arrays add nothing, not even the heading.
   */
  private static void appendPermissionList(String[] permissions, StringBuilder builder, String title) {
    if (ArrayUtils.isNotEmpty(permissions)) {
      builder.append("    ").append(title).append("\r\n");
      for (int i = 0, l = permissions.length; i < l; i++) {
        builder.append("    * ").append(permissions[i]).append("\r\n");
      }
    }
  }
}
