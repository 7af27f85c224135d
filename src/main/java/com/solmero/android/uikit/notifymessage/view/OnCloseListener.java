package com.solmero.android.uikit.notifymessage.view;

/**
 * 关闭的回调方法
 * 
 */
public interface OnCloseListener {

    /**
     * 关闭的时候执行的回调方法
     * 
     */
    void onClose();
}
