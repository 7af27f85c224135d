/*
 * Handles the UI side of the session. While started, it listens to the account store and logs out
 * of chat when the password changes. On request, it asks for storage permissions before launching
 * the chat screen. requestPermission launches chat when both permissions are granted; otherwise it
 * shows an explanation dialog, provided the helper is not destroyed. launchLogin passes the login
 * state, the device label and the entrance to the chat launcher, along with a handler that opens
 * the customer service dialog. Both dialogs are followed by checks that pass them to analytics
 * hooks.
 */
package com.solmero.lender.ui.presentation.usercenter.session;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.common.AppContext;
import com.solmero.android.foxtalk.ChatLauncher;
import com.solmero.android.foxtalk.LaunchOptions;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.data.datasource.RequestDataSource;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

/**
 * Manages session related UI.
 */
public final class SessionUiHandler implements SessionLifecycle {
    /**
     * The listener is static, so start and stop add and remove the same object even across handler
     * instances.
     */
    private static AccountStore.AccountStoreListener accountListener = new AccountStore.AccountStoreListener() {
        @Override public void onAccountsPresent() {
        }

        @Override
        public void onPasswordChanged() {
            // A password change ends the chat session, and onAccountsPresent needs no action.
            ChatLauncher.logout(AppContext.getContext());
        }
    };

    @Override public void start(Context context) {
        // Registers through the application context. stop removes the listener the same way, so
        // start and stop should be called in pairs.
        AccountStore.addListener(context.getApplicationContext(), accountListener);
    }

    @Override public void requestPermission(final PermissionHelper permissionHelper, final String entrance) {
        permissionHelper.requestPermissions(
                new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public boolean onAllGranted(PermissionHelper permissionHelper, String[] permissions) {
                        // When both storage permissions are granted, the chat screen opens from
                        // the helper's activity with the given entrance.
                        launchLogin(permissionHelper.activity, entrance);
                        return true;
                    }

                    @Override
                    public boolean onPartialGranted(PermissionHelper permissionHelper, String[] grantedPermissions, String[] deniedPermissions) {
                        // The dialog is skipped once the helper is marked destroyed, and the
                        // callback returns true in both branches.
                        if (!permissionHelper.destroyed) {
                            Activity activity = permissionHelper.activity;
                            AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                                    .setTitle(R.string.permission_openTitle)
                                    .setMessage(activity.getString(R.string.permission_storage_tips))
                                    .setPositiveButton(R.string.dialog_button_i_know,
                                            (dialog1, which) -> dialog1.dismiss()).build();
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            // Analytics hooks for the shown dialog
                            boolean handled = false;
                            // At most one analytics hook runs, because each later check is skipped
                            // once handled is set.
                            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                                    "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                                    "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) dialog);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                                    "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                                    "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) dialog);
                            }
                        }
                        return true;
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    public static void launchLogin(Context context, final String entrance) {
        String title = "LenderApp";
        AccountStore.hasAccount(context);
        // The device label is the manufacturer and the model joined by a colon; for example,
        // manufacturer M and model X1 give M:X1.
        String device = Build.MANUFACTURER + ":" + Build.MODEL;
        // The login state is whether AccountStore holds an account for this context.
        boolean loggedIn = AccountStore.hasAccount(context);
        RequestDataSource dataSource = RequestDataSource.Holder.instance;
        // Builds launch options from the login state, fixed ids, the LENDER tag, the title, the
        // entrance and the device label. It hands over showCallServiceDialog as a callback that
        // takes a context.
        ChatLauncher.launch(context,
                new LaunchOptions(loggedIn, 1L, 101028L, "LENDER", title, entrance, device),
                SessionUiHandler::showCallServiceDialog);
    }

    @Override public void stop(Context context) {
        // Mirrors start by using the same static listener and the application context; otherwise
        // the listener stays registered.
        AccountStore.removeListener(context.getApplicationContext(), accountListener);

    }

    private static void showCallServiceDialog(Context context) {
        // Wraps the context in the Lender4 compat theme, so the dialog uses that theme whatever
        // the caller's theme is.
        CustomerServiceDialog dialog = CustomerServiceDialog
            .create(new ContextThemeWrapper(context, R.style.Theme_Lender4_Compat));
        dialog.show();
        // Analytics hooks for the shown dialog
        boolean handled = false;
        // Same first-match chain as the permission dialog: only the first matching check hands the
        // dialog to analytics.
        if (VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }
}
