/*
 * Wraps a permission helper's requests for coarse location, storage and camera, routing the
 * caller's callback through an adapter that accepts a null callback. The adapter forwards each
 * result and, when a partial grant is not handled by the caller, calls a denial hook that storage
 * requests override to show an explanatory dialog. A camera request chains into a storage request
 * once camera is fully granted, so the camera flow asks for the camera first and then for read and
 * write storage. showPermissionDialog shows the explanation and also reports the display to the
 * GrowingIO agent.
 */
package com.solmero.lender.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.permission.PermissionChecker2;
import com.solmero.dialog.AlertDialog2;

import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class LenderPermissions {

    public static void requestCoarseLocation(com.solmero.android.permission.PermissionHelper permissionHelper,
                                             com.solmero.android.permission.PermissionHelper.PermissionCallback callback) {
        // The plain adapter keeps the empty onPermissionDenied hook, so a denied location request
        // shows no dialog.
        permissionHelper.
                requestPermissions(
                        new PermissionCallbackAdapter(callback),
                        Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return PermissionChecker2.checkPermissions(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermissions(Context context) {
        return PermissionChecker2.checkPermissions(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermissions(com.solmero.android.permission.PermissionHelper permissionHelper,
                                                 com.solmero.android.permission.PermissionHelper.PermissionCallback callback) {
        permissionHelper.
                requestPermissions(
                        new PermissionCallbackAdapter(callback) {
                            // This is reached from the base onPartialGranted only when the
                            // caller's callback is null or returns false. It is skipped once the
                            // helper is destroyed, so no dialog is opened for a destroyed helper.
                            @Override
                            protected final void onPermissionDenied(
                                    com.solmero.android.permission.PermissionHelper helper) {
                                if (!helper.destroyed) {
                                    showPermissionDialog(helper.activity, R.string.permission_storage_tips);
                                }
                            }
                        },
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(com.solmero.android.permission.PermissionHelper permissionHelper,
                                               com.solmero.android.permission.PermissionHelper.PermissionCallback callback) {
        permissionHelper.
                requestPermissions(
                        new PermissionCallbackAdapter(callback) {
                            // This replaces the base forwarding, so the caller's onAllGranted is
                            // not called here. The same callback is passed to the storage request,
                            // whose adapter forwards the final grant. Example: if the camera and
                            // then storage are both granted, callback.onAllGranted fires once,
                            // with the storage permissions.
                            @Override
                            public final boolean onAllGranted(
                                    com.solmero.android.permission.PermissionHelper helper, String[] permissions) {
                                if (helper.destroyed) {
                                    return true;
                                }
                                requestStoragePermissions(helper, callback);
                                return true;
                            }

                            // The decision matches the base adapter, but the camera message is
                            // shown directly instead of through onPermissionDenied. Every branch
                            // returns true.
                            @Override
                            public final boolean onPartialGranted(
                                    com.solmero.android.permission.PermissionHelper helper,
                                    String[] permissionsGranted, String[] permissionsDenied) {
                                if (helper.destroyed) {
                                    return true;
                                }

                                if (callback == null || !callback.onPartialGranted(helper, permissionsGranted, permissionsDenied)) {
                                    showPermissionDialog(helper.activity, R.string.permission_camera_tips);
                                }
                                return true;
                            }
                        },
                        Manifest.permission.CAMERA);
    }

    /**
     * Serves as the positive-button listener; the which argument is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void showPermissionDialog(Activity activity, int permissionMessage) {
        AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                .setTitle(R.string.permission_openTitle)
                .setMessage(activity.getString(permissionMessage))
                .setPositiveButton(R.string.message_iKonw, LenderPermissions::dismissDialog)
                .build();
        // Besides the button, the back key and a tap outside the dialog both close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // GrowingIO display tracking
        boolean tracked = false;
        // Each check asks the agent whether the dialog matches one target class. The tracked flag
        // lets at most one of the four reporting calls run, tried in this order: time picker,
        // dialog, popup menu, toast.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }

    /**
     * Forwards every result to an optional wrapped callback. onShowRationale returns whether the
     * wrapped callback handled the rationale, and the other result methods always return true.
     */
    static class PermissionCallbackAdapter implements com.solmero.android.permission.PermissionHelper.PermissionCallback {

        com.solmero.android.permission.PermissionHelper.PermissionCallback callback;

        PermissionCallbackAdapter(com.solmero.android.permission.PermissionHelper.PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public final boolean onShowRationale(Activity activity, com.solmero.android.permission.PermissionHelper helper,
                                             String[] permissions) {
            // This is false when no callback is wrapped.
            boolean handled = callback != null && callback.onShowRationale(activity, helper, permissions);
            return handled || handled;
        }

        @Override
        public boolean onAllGranted(com.solmero.android.permission.PermissionHelper helper, String[] permissions) {
            if (callback != null) {
                callback.onAllGranted(helper, permissions);
            }
            return true;
        }

        @Override
        public boolean onPartialGranted(com.solmero.android.permission.PermissionHelper helper,
                                        String[] permissionsGranted, String[] permissionsDenied) {
            // The denial hook runs when nothing is wrapped or when the wrapped callback declines
            // the partial grant by returning false.
            if (callback == null || !callback.onPartialGranted(helper, permissionsGranted, permissionsDenied)) {
                onPermissionDenied(helper);
            }
            return true;
        }

        @Override
        public final boolean onPermissionsResult(com.solmero.android.permission.PermissionHelper helper,
                                                 boolean result,
                                                 String[] permissionsGranted, String[] permissionsDenied) {
            if (callback != null) {
                callback.onPermissionsResult(helper, result, permissionsGranted, permissionsDenied);
            }
            return true;
        }

        /**
         * Does nothing by default; storage requests override it to show a dialog.
         */
        protected void onPermissionDenied(com.solmero.android.permission.PermissionHelper helper) {

        }
    }
}
