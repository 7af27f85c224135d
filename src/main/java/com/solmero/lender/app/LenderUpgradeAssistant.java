/*
 * Runs an in-app upgrade check for one activity as a lifecycle observer. On the first resume it
 * asks UpgradeManager for an update, and the manager calls back with a missing permission
 * (external storage write or package install) and a force flag. That callback shows an explanation
 * dialog whose buttons either request the permission at runtime or open a settings screen. The
 * storageSettingConsumed and installSettingConsumed flags mark a trip to settings, so the next
 * resume rechecks the permission and then starts the download or shows the cancel dialog. On
 * destroy it cancels the manager's pending version call, nulls several of the manager's fields and
 * unregisters itself.
 */
package com.solmero.lender.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.permission.PermissionHelper.PermissionCallback;
import com.solmero.android.upgrade.controller.UpgradeManager;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.ui.presentation.AppActivity;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public class LenderUpgradeAssistant implements LifecycleObserver {
    static final String TAG = "LenderUpgradeAssistant";

    /**
     * Set by showPermissionDialog from the manager's callback and read later by the cancel
     * handlers to choose between the forced and non-forced cancel dialog.
     */
    private boolean forceUpdate = false;

    /**
     * True after the user was sent to settings for storage access; cleared only when a later
     * resume finds the permission granted, so each resume without it shows the cancel dialog
     * again.
     */
    private boolean storageSettingConsumed = false;
    /**
     * Same as storageSettingConsumed but for the install-packages settings screen.
     */
    private boolean installSettingConsumed = false;
    /**
     * Stays false while checkUpgrade returns false, so the check is retried on the next resume.
     */
    private boolean checked = false;
    private boolean checkWhenVisible;

    /**
     * Starts as INITIALIZED so checkUpgrade called before any resume returns false.
     */
    private Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;

    private LenderUpgradeAssistant(boolean checkWhenVisible){
        this.checkWhenVisible = checkWhenVisible;
    }

    public static LenderUpgradeAssistant create(boolean checkWhenVisible) {
        return new LenderUpgradeAssistant(checkWhenVisible);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void resume(LifecycleOwner source) {
        // The owner must be a Context, or this cast throws before any other work.
        final Context context = (Context) source;
        Log.i(TAG, "resume, isCheckedConsumed:" + this.checked + " isCheckWhenVisible: " + this.checkWhenVisible + "isSettingRequestConsumed:" + storageSettingConsumed);
        // Must be refreshed before checkUpgrade below, which refuses to run unless this state is
        // at least RESUMED.
        lifecycleState = source.getLifecycle().getCurrentState();
        // Only one branch runs per resume, in this order. While checked is false, the two settings
        // branches are never reached.
        if (!checked && checkWhenVisible && source instanceof Activity) {
            checked = checkUpgrade((Activity) source);
            String.format("#resume# Check And Upgrade %1$s", source.getClass().getName());
        } else if (storageSettingConsumed && checkWhenVisible && source instanceof Activity) {
            // 判断有没有权限
            Activity act = (Activity) source;
            // Returning from settings without the permission leaves storageSettingConsumed set, so
            // the cancel dialog comes back on every resume until access is granted.
            if (!LenderPermissions.hasStoragePermissions(act)) {
                showCancelUpdateDialog(act, forceUpdate, R.string.update_cancel_force_message);
            } else {
                Log.i(TAG, "resume: go to download stage");
                storageSettingConsumed = false;
                UpgradeManager.getInstance().startUpgrade(context);
            }
        } else if (installSettingConsumed && checkWhenVisible && source instanceof Activity) {
            // canRequestPackageInstalls exists only from API 26; on older versions this branch
            // does nothing and the flag stays set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    showCancelUpdateDialog((Activity) source, forceUpdate, R.string.update_cancel_force_message_install);
                } else {
                    Log.i(TAG, "resume: go to download stage");
                    installSettingConsumed = false;
                    UpgradeManager.getInstance().startUpgrade(context);
                }
            }
        }
    }

    /**
     * Returns false without side effects unless the tracked state is at least RESUMED. It throws
     * for a non-activity context. Otherwise it returns true once the request is sent, or right
     * away for one channel that skips the check.
     */
    public final boolean checkUpgrade(Context context) {
        if (!lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false;
        }
        if (context instanceof Activity) {
            UpgradeManager instance = UpgradeManager.getInstance();
            String channel = DeviceInfo2.getChannelName();
            // Returning true here marks the check as done, so this channel never contacts the
            // upgrade service.
            if("m_appgoogle1".equals(channel)){
                return true;
            }
            // 检测是否需要更新
            String platform = context.getResources().getString(R.string.lender_platform);
            instance.autoNotify = true;
            // The manager reports a missing permission through this callback with the permission
            // name and the force flag, and every dialog after this point follows from it.
            instance.requestUpgrade(context, platform, channel, (permission, forceUpdate) -> showPermissionDialog(context, permission, forceUpdate));
        } else {
            throw new IllegalArgumentException("The context must be an Activity, but not");
        }

        return true;
    }

    /**
     * 显示权限提示dialog
     */
    private void showPermissionDialog(Context context, String permission, boolean forceUpdate) {
        // Kept in a field because the dialog button and cancel handlers read forceUpdate when they
        // run, not when they are created.
        this.forceUpdate = forceUpdate;
        // Only these two permission names produce a dialog; any other value shows nothing.
        if (StringUtils.isEqual(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog2 dialog = new AlertDialog2.Builder(context)
                    .setTitle(R.string.update_permission_title)
                    .setMessage(R.string.update_permission_message)
                    .setNegativeButton(R.string.update_permission_nagative,
                            (dialog1, which) -> onUpdateCancelClicked(context, dialog1, which))
                    .setPositiveButton(R.string.update_permission_positive,
                            (dialog12, which) -> onStoragePositiveClicked(context, dialog12, which))
                    .build();
            // Back key or outside tap is handled like the negative button and leads to the storage
            // cancel dialog.
            dialog.setOnCancelListener(dialog13 -> onStorageDialogCancel(context, dialog13));
            dialog.show();
            // GrowingIO 统计
            boolean tracked = false;
            // Each check tests the dialog against one class name, and tracked stops the later
            // checks once a report is made, so the dialog is reported to GrowingIO at most once.
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        } else if (StringUtils.isEqual(permission, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            // Mirrors the storage branch with install-specific strings and handlers.
            AlertDialog2 dialog = new AlertDialog2.Builder(context)
                    .setTitle(R.string.update_install_completed)
                    .setMessage(R.string.update_permission_message_install)
                    .setNegativeButton(R.string.update_permission_nagative,
                            (dialog1, which) -> onInstallCancelClicked(context, dialog1, which))
                    .setPositiveButton(R.string.update_permission_positive,
                            (dialog12, which) -> onInstallPositiveClicked(context, dialog12, which))
                    .build();
            dialog.setOnCancelListener(dialog13 -> onInstallDialogCancel(context, dialog13));
            dialog.show();
            // GrowingIO 统计
            boolean tracked = false;
            // Same single-report chain as the storage branch.
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        }
    }

    /**
     * Android 8.0 安装应用时候 点击取消按钮处理
     */
    private void onInstallCancelClicked(Context context, DialogInterface dialog, int which) {
        // Uses the install-specific message so a forced cancel explains the missing install
        // access.
        showCancelUpdateDialog(context, forceUpdate, R.string.update_cancel_force_message_install);
    }

    /**
     * Android 8.0 安装应用时候 点击确定按钮处理
     */
    private void onInstallPositiveClicked(Context context, DialogInterface dialog, int which) {
        // Captured in a local so the anonymous callback keeps the value from click time, even if a
        // later permission dialog rewrites the field.
        boolean isForceUpgrade = forceUpdate;// 是否是强制升级
        // The context must be an AppActivity, because the runtime request below goes through its
        // permissionBuilder; any other context makes this cast throw.
        AppActivity act = (AppActivity) context;
        // 首先判断是否支持request直接权限
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            // Set before leaving the app so the resume on return takes the install recheck branch.
            installSettingConsumed = true;
            Log.i(TAG, "install Permission always denied " + Build.VERSION.SDK_INT);
            context.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
        } else {
            // Every method returns false. Only onPartialGranted shows the cancel dialog. The final
            // result checks the real install permission instead of the granted and denied arrays.
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public boolean onShowRationale(Activity activity, PermissionHelper permissionHelper, String[] strings) {
                    Log.i(TAG, "onShowRequestPermissionRationale: " + strings.length);
                    return false;
                }

                @Override
                public boolean onAllGranted(PermissionHelper permissionHelper, String[] strings) {
                    Log.i(TAG, "onPermissionGranted: " + strings.length);
                    return false;
                }

                @Override
                public boolean onPartialGranted(PermissionHelper permissionHelper, String[] strings, String[] strings1) {
                    Log.i(TAG, "onPermissionDenied: " + strings.length);
                    showCancelUpdateDialog(context, isForceUpgrade, R.string.update_cancel_force_message_install);
                    return false;
                }

                @Override
                public boolean onPermissionsResult(PermissionHelper permissionHelper, boolean b, String[] strings, String[] strings1) {
                    // Guards canRequestPackageInstalls, which exists only from API 26; on older
                    // versions the download is not started here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                        Log.i(TAG, "onPermissionCompleted ,  hasStoragePermission: " + hasInstallPermission);
                        if (hasInstallPermission) {
                            Log.i(TAG, "onPermissionCompleted, go to download stage");
                            UpgradeManager.getInstance().startUpgrade(context);
                        }
                    }
                    return false;
                }
            };
            // Requests the single install-packages permission, and the results arrive through
            // permissionCallback.
            act.permissionBuilder().requestPermissions(permissionCallback, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
    }

    /**
     * 安装应用对话框消失处理
     */
    private void onInstallDialogCancel( Context context, DialogInterface dialog) {
        // Back key or outside tap on the install dialog behaves like its negative button.
        Log.i(TAG, "dialog onCancel, touch back key");
        showCancelUpdateDialog(context, forceUpdate, R.string.update_cancel_force_message_install);
    }

    /**
     * 取消升级处理
     */
    private void onUpdateCancelClicked(Context context, DialogInterface dialog, int which) {
        // Uses the storage-specific message for the forced cancel dialog.
        showCancelUpdateDialog(context, forceUpdate, R.string.update_cancel_force_message);
    }

    /**
     * 赋予权限动作
     */
    private void onStoragePositiveClicked(Context context, DialogInterface dialog, int which) {
        // Captured at click time for the anonymous callback, like the install handler.
        boolean isForceUpgrade = forceUpdate;// 是否是强制升级
        AppActivity act = (AppActivity) context;
        // 首先判断是否支持request直接权限
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Set before leaving the app so the next resume rechecks storage access.
            storageSettingConsumed = true;
            Log.i(TAG, "write storage Permission always denied " + Build.VERSION.SDK_INT);
            // 小米手机特殊处理
            String sysMark = Build.MANUFACTURER;
            // The match is exact, so only the lowercase manufacturer "xiaomi" gets the
            // MIUI-specific screens; every other value uses RomUtils' settings intent.
            switch (sysMark) {
                case "xiaomi":
                    // The MIUI version picks the screen. V6 and V7 open
                    // AppPermissionsEditorActivity, V8 opens PermissionsEditorActivity, and V5 or
                    // any other value falls back to RomUtils' settings intent. For example, "V7"
                    // builds an APP_PERM_EDITOR intent with this app's package in extra_pkgname.
                    String romVersion = RomUtils.getMiuiVersion();
                    Intent intent;
                    if ("V5".equals(romVersion)) {
                        intent = RomUtils.getSettingsIntent(context);
                    } else if ("V6".equals(romVersion) || "V7".equals(romVersion)) {// miui 6/7
                        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", context.getPackageName());
                    } else if("V8".equals(romVersion)){
                        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", context.getPackageName());
                    }else {
                        intent = RomUtils.getSettingsIntent(context);
                    }
                    context.startActivity(intent);
                    break;
                default:
                    context.startActivity(RomUtils.getSettingsIntent(context));
            }
        } else {
            // Same callback shape as the install request. The final result rechecks storage access
            // through LenderPermissions.
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public boolean onShowRationale(Activity activity, PermissionHelper permissionHelper, String[] strings) {
                    Log.i(TAG, "onShowRequestPermissionRationale: " + strings.length);
                    return false;
                }

                @Override
                public boolean onAllGranted(PermissionHelper permissionHelper, String[] strings) {
                    Log.i(TAG, "onPermissionGranted: " + strings.length);
                    return false;
                }

                @Override
                public boolean onPartialGranted(PermissionHelper permissionHelper, String[] strings, String[] strings1) {
                    Log.i(TAG, "onPermissionDenied: " + strings.length);
                    showCancelUpdateDialog(context, isForceUpgrade, R.string.update_cancel_force_message);
                    return false;
                }

                @Override
                public boolean onPermissionsResult(PermissionHelper permissionHelper, boolean b, String[] strings, String[] strings1) {
                    // Checks the actual permission state rather than trusting the result arrays.
                    boolean hasStoragePermission = LenderPermissions.hasStoragePermissions(context);
                    Log.i(TAG, "onPermissionCompleted ,  hasStoragePermission: " + hasStoragePermission);
                    if (hasStoragePermission) {
                        // 有权限 可以下载文件
                        Log.i(TAG, "onPermissionCompleted, go to download stage");
                        UpgradeManager.getInstance().startUpgrade(context);
                    }
                    return false;
                }
            };
            // Requests the single write-external-storage permission through the activity's
            // permission helper.
            act.permissionBuilder().requestPermissions(permissionCallback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * dialog消失处理(点击back key)
     */
    private void onStorageDialogCancel( Context context, DialogInterface dialog) {
        Log.i(TAG, "dialog onCancel, touch back key");
        // Back key or outside tap on the storage dialog behaves like its negative button.
        showCancelUpdateDialog(context, forceUpdate, R.string.update_cancel_force_message);
    }

    /**
     * 当取消升级时 显示提示dialog
     *
     * @param isForce     是否是强制升级
     * @param messageResId 提示文本ID
     */
    private static void showCancelUpdateDialog(Context context, boolean isForce, int messageResId) {
        // Non-forced updates build a dialog with a fixed message and ignore messageResId; forced
        // updates add a title and use messageResId as the message.
        Log.i(TAG, "show cancelUpdate dialog, isForce:" + isForce);
        if(!isForce){
            new AlertDialog2.Builder(context)
                    .setMessage(R.string.update_cancel_not_force_message)
                    .setPositiveButton(R.string.update_cancel_not_force_positive, null).create();
        } else {
            new AlertDialog2.Builder(context)
                    .setTitle(R.string.update_cancel_force_title)
                    .setMessage(messageResId)
                    .setPositiveButton(R.string.update_cancel_force_positive, null).create();
        }
    }

    /**
     * Returns DeviceInfo2's version name for the application context.
     */
    public static String getChannelName(Context context){
        UpgradeManager UpgradeManager = com.solmero.android.upgrade.controller.UpgradeManager.getInstance();
        return DeviceInfo2.getVersionName(context.getApplicationContext());
    }

    /** Starts the download of the version that the last check found. */
    public final void startUpgrade(Context context) {
        // Delegates to the shared manager with the given context.
        UpgradeManager.getInstance().startUpgrade(context);
    }

    /**
     * Delegates to the manager's shouldUpgrade with the application context.
     */
    public static boolean isUpgrading(Context context){
        UpgradeManager UpgradeManager = com.solmero.android.upgrade.controller.UpgradeManager.getInstance();
        return UpgradeManager.shouldUpgrade(context.getApplicationContext());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy(LifecycleOwner source) {
        String.format("#destroy# %s", source.getClass().getName());
        // Records the destroyed state, so a checkUpgrade call made after this returns false.
        lifecycleState = source.getLifecycle().getCurrentState();
        UpgradeManager UpgradeManager = com.solmero.android.upgrade.controller.UpgradeManager.getInstance();
        // Cancels the version request only when it has been executed and not yet canceled.
        if (UpgradeManager.versionCall != null && UpgradeManager.versionCall.isExecuted() && !UpgradeManager.versionCall.isCanceled()) {
            UpgradeManager.versionCall.cancel();
        }
        // Nulls the manager's instance, retrofit and downloadEntity fields once this activity is
        // destroyed.
        UpgradeManager.instance = null;
        UpgradeManager.retrofit = null;
        UpgradeManager.downloadEntity = null;
        // Unregisters so no further lifecycle events reach this assistant.
        source.getLifecycle().removeObserver(this);
    }
}
