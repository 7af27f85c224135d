/*
 * Tracks whether the system soft keyboard is open. On every global layout it compares the visible
 * display frame with the frame captured when the popup was built, and stores the result in the
 * popup's keyboardOpen flag.
 */
package com.solmero.android.keyboard2;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 检查系统软键盘是否打开.
 *
 */
final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Rect initialFrame;
    private final KeyboardPopup keyboard;

    private KeyboardVisibilityListener(final KeyboardPopup keyboard, final Rect initialFrame) {
        this.keyboard = keyboard;
        this.initialFrame = initialFrame;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(final KeyboardPopup keyboard, final Rect initialFrame) {
        return new KeyboardVisibilityListener(keyboard, initialFrame);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        keyboard.window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // Counts as open when the visible bottom has risen by more than a quarter of the initial
        // bottom. For example, an initial 2000 and a current 1200 give 800 > 500, so open.
        boolean isOpen = initialFrame.bottom - rect.bottom > initialFrame.bottom / 4;
        keyboard.keyboardOpen = isOpen;
    }
}
