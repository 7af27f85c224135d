/*
 * Receives true after the keyboard shows and false before it is dismissed.
 */
package com.solmero.android.keyboard2;

/**
 * 键盘可见事件监听回调.
 *
 */
public interface VisibleChangeListener {
    void onVisibleChanged(boolean visible);
}
