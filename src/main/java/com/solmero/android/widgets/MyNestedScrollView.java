/*
 * Tracks how far the finger has moved in each direction since the last ACTION_DOWN, adding up
 * absolute steps. Once the horizontal total exceeds the vertical total, interception is refused so
 * a child can take the drag. Otherwise the decision goes to NestedScrollView, with a forced
 * intercept whenever two pointers are down.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that leaves mostly horizontal drags to its children and
 * intercepts two-finger gestures.
 */
public class MyNestedScrollView extends NestedScrollView {
    /**
     * Running sums of absolute movement; ACTION_DOWN resets them and the last position.
     */
    private float totalDeltaX = 0;
    private float totalDeltaY = 0;
    private float lastX = 0, lastY = 0;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            float deltaX = Math.abs(currentX - lastX);
            float deltaY = Math.abs(currentY - lastY);
            lastX = currentX;
            lastY = currentY;
            totalDeltaX += deltaX;
            totalDeltaY += deltaY;
            // Example: moves of (5,2) then (4,3) give totals 9 and 5, so the gesture is left to
            // the child; this also skips the two-pointer check below.
            if (totalDeltaX > totalDeltaY) {
                return false;
            }
            break;
        case MotionEvent.ACTION_DOWN:
            totalDeltaX = totalDeltaY = 0;
            lastX = ev.getX();
            lastY = ev.getY();
            break;
        }

        // Only reached when the gesture is not mostly horizontal; a second finger then forces
        // interception.
        return super.onInterceptTouchEvent(ev) || ev.getPointerCount() == 2;
    }
}
