package com.solmero.lender.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The button that asks for a verification code: once a code was sent it counts down (a minute)
 * before another can be asked for. The screen gives it its click listener and starts the
 * countdown when the code went out.
 */
public class VerifyCodeButton extends com.solmero.android.widgets.VerifyCodeButton {

    public VerifyCodeButton(Context context) {
        super(context);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startCountdown() {
        startCountDown();
    }

    public void stopCountdown() {
        resetState();
    }

    public void stopCountDown() {
        resetState();
    }

    public void cancelCountdown() {
        resetState();
    }

    /** The screen goes away: no countdown is left running. */
    public void release() {
        resetState();
    }
}
