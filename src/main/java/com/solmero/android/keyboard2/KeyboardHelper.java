package com.solmero.android.keyboard2;

import android.view.Window;

/**
 * The app's own keyboard for one window: it holds the popup that shows the keyboard panels.
 */
public class KeyboardHelper {
    public final KeyboardPopup keyboard;

    public KeyboardHelper(Window window) {
        keyboard = new KeyboardPopup(window);
    }

    /**
     * 隐藏键盘. Does nothing while the keyboard is not showing.
     */
    public final void hide() {
        keyboard.hide();
    }

    public final void setOnVisibilityChangedListener(VisibleChangeListener listener) {
        keyboard.visibilityListener = listener;
    }

    /**
     * Drops pending shows and hides and closes the popup at once, for a screen that is going away.
     */
    public final void release() {
        keyboard.showing = false;
        keyboard.visibilityListener = null;
        keyboard.handler.removeCallbacksAndMessages(null);
        keyboard.popup.dismiss();
    }
}
