package com.solmero.lender.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The background a popup window needs so that a tap outside it dismisses it: fully transparent.
 */
public final class PopupBackground extends ColorDrawable {
    public PopupBackground() {
        super(Color.TRANSPARENT);
    }
}
