/*
 * Forwards the window's own dismiss event to the popup's dismissListener, when one is set.
 */
package com.solmero.android.uikit.animationviews;

import android.widget.PopupWindow;

/**
 * Passes the window's dismissal on to the popup's listener.
 */
public final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    private final AnimatedPopup popup;

    public PopupDismissHandler(AnimatedPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // The listener is read at dismiss time, so it may be set or replaced after this handler is
        // created.
        if (popup.dismissListener != null) {
            popup.dismissListener.onDismiss();
        }
    }
}
