/*
 * Contract for a keyboard panel the popup can host; the panel reports key text and action codes
 * through its Listener.
 */
package com.solmero.android.keyboard2;

import android.view.View;

/**
 * 键盘面板接口.
 *
 */
public interface KeyboardPanel {
    void setEnterText(CharSequence text);

    View getView();

    void setKeyboardType(String keyboardType);

    void setListener(Listener listener);

    interface Listener {
        void onAction(@KeyboardAction int action);

        void onText(String text);
    }
}
