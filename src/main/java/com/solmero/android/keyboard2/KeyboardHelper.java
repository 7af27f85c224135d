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
}
