/*
 * Wraps LinkMovementMethod, swallowing ActivityNotFoundException thrown while a tapped link is
 * opened.
 */
package com.solmero.android.foxtalk.util;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that ignores a tapped link no app can open, instead of crashing.
 */
public final class SafeLinkMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, created on first use.
     */
    private static SafeLinkMovementMethod instance;

    public static synchronized SafeLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            // Reports the event as handled, so the tap is consumed and no link opens.
            return true;
        }
    }
}
