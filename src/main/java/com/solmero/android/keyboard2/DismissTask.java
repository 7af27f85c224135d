/*
 * Hides the keyboard popup and restores the host window. A full-screen window gets its original
 * decor padding back; any other window gets its pre-keyboard bounds. The visibility listener hears
 * false before the popup itself is dismissed.
 */
package com.solmero.android.keyboard2;

import android.view.WindowManager;

/**
 * 键盘容器隐藏任务.
 *
 */
final class DismissTask implements Runnable {
    private final KeyboardPopup keyboard;

    private DismissTask(final KeyboardPopup keyboard) {
        this.keyboard = keyboard;
    }

    public static Runnable create(final KeyboardPopup keyboard) {
        return new DismissTask(keyboard);
    }

    @Override
    public final void run() {
        if (keyboard.isFullScreen()) {
            // Undoes the bottom padding ShowTask set, using the padding captured when the
            // KeyboardPopup was built.
            keyboard.window.getDecorView().setPadding(keyboard.paddingRect.left,
                    keyboard.paddingRect.top,
                    keyboard.paddingRect.right,
                    keyboard.paddingRect.bottom);
        } else {
            WindowManager.LayoutParams attributes = keyboard.window.getAttributes();
            keyboard.normalLayout.apply(attributes);
            keyboard.window.setLayout(attributes.width, attributes.height);
        }

        if (keyboard.visibilityListener != null) {
            keyboard.visibilityListener.onVisibleChanged(false);
        }
        keyboard.popup.dismiss();
    }
}
