/*
 * Shows the keyboard popup at the bottom of the host window and makes room for it. A full-screen
 * window gets bottom padding equal to the keyboard height; any other window takes the keyboard
 * layout bounds. The visibility listener hears true after the window has been adjusted.
 */
package com.solmero.android.keyboard2;

import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 显示键盘容器任务.
 *
 */
final class ShowTask implements Runnable {
    private final KeyboardPopup keyboard;

    private ShowTask(final KeyboardPopup keyboard) {
        this.keyboard = keyboard;
    }

    public static Runnable create(final KeyboardPopup keyboard) {
        return new ShowTask(keyboard);
    }

    @Override
    public final void run() {
        PopupWindow popup = keyboard.popup;
        View decorView = keyboard.window.getDecorView();

        int navBarHeight = 0;
        // Only on API 21 with a translucent navigation bar is the popup raised by the platform's
        // navigation_bar_height dimen; everywhere else the offset stays 0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                && ((keyboard.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)) {
            Resources resources = keyboard.window.getContext().getResources();

            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");

            // A resource id of 0 means the dimen was not found, which leaves the offset at 0.
            if (resourceId > 0) {
                navBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }

        popup.showAtLocation(decorView, Gravity.BOTTOM, 0, navBarHeight);
        // VdsAgent also receives the same arguments when its class check for
        // PopupWindow.showAtLocation succeeds.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popup, decorView, Gravity.BOTTOM, 0, navBarHeight);
        }

        if (keyboard.isFullScreen()) {
            // Only the bottom padding is replaced with the keyboard height; the other sides keep
            // the values captured at construction.
            keyboard.window.getDecorView().setPadding(keyboard.paddingRect.left,
                    keyboard.paddingRect.top,
                    keyboard.paddingRect.right,
                    keyboard.keyboardHeight);
        } else {
            WindowManager.LayoutParams attributes = keyboard.window.getAttributes();
            keyboard.keyboardLayout.apply(attributes);
            keyboard.window.setLayout(attributes.width, attributes.height);
        }

        if (keyboard.visibilityListener != null) {
            keyboard.visibilityListener.onVisibleChanged(true);
        }

    }
}
