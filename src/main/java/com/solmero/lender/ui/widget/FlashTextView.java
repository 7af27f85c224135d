/*
 * Shows a money amount that counts up from zero. The first value set while the current value is
 * zero starts a Handler loop that adds a tenth of the target every 100 ms until it is reached.
 * While the count runs, new values only change the target, and at other times they are shown at
 * once.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.MoneyFormatter;

public class FlashTextView extends TextView implements Runnable {

    private double targetValue;
    private double currentValue;

    private Handler handler;
    private boolean animating;


    public FlashTextView(Context context) {
        super(context);
        initHandler(context);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler(context);
    }

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler(context);
    }

    private void initHandler(Context context) {
        // The Handler posts to the looper of the thread that builds the view.
        handler = new Handler();
    }

    @Override
    public void run() {
        // The step is a tenth of the target, so 0 to 500 shows 50, 100, …, 500 over about a
        // second. Changing the target mid-count also changes the step.
        currentValue += targetValue / 10;
        if (currentValue >= targetValue) {
            currentValue = targetValue;
            animating = false;
        } else {
            handler.postDelayed(this, 100);
        }
        setText(MoneyFormatter.format(currentValue));
    }

    public void setText(double val) {
        // The same value set again is just redrawn.
        if (currentValue == val && targetValue == val) {
            setText(MoneyFormatter.format(val));
        } else if (animating) {
            targetValue = val;
        } else if (currentValue == 0) {
            targetValue = val;
            handler.postDelayed(this, 100);
            animating = true;
        } else {
            currentValue = val;
            targetValue = val;
            setText(MoneyFormatter.format(val));
        }
    }
}
