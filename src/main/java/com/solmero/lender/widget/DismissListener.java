package com.solmero.lender.widget;

/**
 * on dismiss listener.
 */
public interface DismissListener {
    /**
     * 通知dismiss
     */
    void onDismiss();
}
