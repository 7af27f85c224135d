/*
 * Static helpers show a long CustomToast in a success, failure or default style, taking either
 * text or a string resource, and report each show to VdsAgent. The int overloads resolve the
 * string with context.getString and delegate to the CharSequence versions. show and showSuccess
 * use the success style, and showError uses the failure style. showToastWithListener also posts a
 * callback to MainHandler.handler, timed by a delay rather than by the toast itself.
 */
package com.solmero.lender.widget.v3;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.lender.util.MainHandler;
import com.solmero.widget.toast.CustomToast;
import com.growingio.android.sdk.agent.VdsAgent;

public final class ToastHelper {
    /**
     * Callback run on MainHandler.handler once the delay given to showToastWithListener has
     * passed.
     */
    public interface OnHideOverListener {
        void onHideOver();
    }

    public static void showToast(Context context, CharSequence message) {
        int theme = CustomToast.THEME_TOAST_SUCCESS;
        // agentHandled and dialogHandled act as 0/1 flags; starting agentHandled at 1 matters only
        // on a PopupMenu match, where it keeps the final Toast report from running.
        int agentHandled = 1;
        CustomToast toast = CustomToast.makeStyledText(context, message, Toast.LENGTH_LONG, theme);
        toast.show();
        int dialogHandled;
        // Tests whether VdsAgent matches CustomToast.show as a TimePickerDialog, Dialog, PopupMenu
        // or Toast call. Only the first match is reported, and each cast runs only on its matching
        // branch.
        if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) toast);
            dialogHandled = 1;
        } else {
            dialogHandled = 0;
        }
        if (dialogHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) toast);
            dialogHandled = 1;
        }
        if (dialogHandled == 0 && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
        } else {
            // Reached when a dialog matched (dialogHandled 1) or nothing matched (0), and
            // agentHandled copies that value, so the Toast check runs only when no earlier check
            // matched.
            agentHandled = dialogHandled;
        }
        if (agentHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) toast);
        }
    }

    public static void showToast(Context context, int message) {
        showToast(context, context.getString(message));
    }

    /**
     * Same as showToast with a resource id; show and showSuccess both use the success theme.
     */
    public static void show(Context context, int message) {
        showToast(context, message);
    }

    public static void showSuccess(Context context, int message) {
        showToast(context, message);
    }

    /**
     * Errors go through showInfoToast and so use the failure theme.
     */
    public static void showError(Context context, int message) {
        showInfoToast(context, message);
    }

    public static void showError(Context context, CharSequence message) {
        showInfoToast(context, message);
    }

    /**
     * Same reporting sequence as showToast; only the theme differs.
     */
    public static void showInfoToast(Context context, CharSequence message) {
        int theme = CustomToast.THEME_TOAST_FAIL;
        int agentHandled = 1;
        CustomToast toast = CustomToast.makeStyledText(context, message, Toast.LENGTH_LONG, theme);
        toast.show();
        int dialogHandled;
        if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) toast);
            dialogHandled = 1;
        } else {
            dialogHandled = 0;
        }
        if (dialogHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) toast);
            dialogHandled = 1;
        }
        if (dialogHandled == 0 && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
        } else {
            agentHandled = dialogHandled;
        }
        if (agentHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) toast);
        }
    }

    public static void showInfoToast(Context context, int message) {
        showInfoToast(context, context.getString(message));
    }

    /**
     * 显示提示，2.5 秒后通知 listener
     */
    private static void showToastDelayed(Context context, CharSequence message, final OnHideOverListener listener) {
        showToastWithListener(context, message, listener, 2500);
    }

    /**
     * 显示提示，delay 毫秒后通知 listener
     */
    public static void showToastWithListener(Context context, CharSequence message,
                                             final OnHideOverListener listener, int delay) {
        int theme = CustomToast.THEME_TOAST_SUCCESS;
        int agentHandled = 1;
        CustomToast toast = CustomToast.makeStyledText(context, message, Toast.LENGTH_LONG, theme);
        toast.duration = Toast.LENGTH_LONG;
        // The toast is shown and reported the same way as in showToast, then the listener is
        // scheduled.
        toast.show();
        int dialogHandled;
        if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) toast);
            dialogHandled = 1;
        } else {
            dialogHandled = 0;
        }
        if (dialogHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) toast);
            dialogHandled = 1;
        }
        if (dialogHandled == 0 && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
        } else {
            agentHandled = dialogHandled;
        }
        if (agentHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) toast);
        }

        // The task runs delay ms after posting, on the handler's thread, whether or not the toast
        // is still visible; with a null listener it does nothing.
        MainHandler.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHideOver();
                }
            }
        }, delay);

    }

    /**
     * The resource-id form always uses the fixed delay of showToastDelayed.
     */
    public static void showToastWithListener(Context context, int message, final OnHideOverListener listener) {
        showToastDelayed(context, context.getString(message), listener);
    }

    /**
     * makeText takes no theme argument, so the toast keeps CustomToast's default look; reporting
     * matches the other helpers.
     */
    public static void showDefaultToast(Context context, CharSequence message) {
        int agentHandled = 1;
        CustomToast toast = CustomToast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        int dialogHandled;
        if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) toast);
            dialogHandled = 1;
        } else {
            dialogHandled = 0;
        }
        if (dialogHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) toast);
            dialogHandled = 1;
        }
        if (dialogHandled == 0 && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
        } else {
            agentHandled = dialogHandled;
        }
        if (agentHandled == 0
                && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) toast);
        }
    }

    public static void showDefaultToast(Context context, int message) {
        showDefaultToast(context, context.getString(message));

    }
}
