/*
 * RecyclerView that lets a view registered with setDelegateView take touches within that view's
 * bounds. A gesture that starts inside the visible delegate is consumed before the list sees it
 * and becomes a click on release.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class TouchDelegateRecyclerView extends RecyclerView {

    /**
     * Weak reference, so the list does not keep the delegate alive. Once the delegate is
     * collected, the list handles all touches normally.
     */
    private WeakReference<View> delegateView;

    /** Whether the current gesture began inside the delegate. */
    private boolean delegateGesture;

    public TouchDelegateRecyclerView(Context context) {
        super(context);
    }

    public TouchDelegateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegateView(View view) {
        this.delegateView = new WeakReference<>(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getActionMasked()) {
            delegateGesture = false;
        }
        View d = null;
        if (delegateView != null) {
            d = delegateView.get();
        }

        if (d != null && d.getVisibility() == View.VISIBLE) {
            // Compares screen coordinates, so the delegate need not be a child of this list.
            // Bounds are exclusive: with the delegate at (100, 200) and 50 by 40 in size, raw
            // (120, 210) counts, but x = 100 or x = 150 does not.
            int[] location = new int[2];
            d.getLocationOnScreen(location);

            float rawX = ev.getRawX();
            float rawY = ev.getRawY();

            boolean constainsEvent = location[0] < rawX && rawX < location[0] + d.getWidth()
                    && location[1] < rawY && rawY < location[1] + d.getHeight();
            if (MotionEvent.ACTION_DOWN == ev.getActionMasked()) {
                delegateGesture = constainsEvent;
            }
            // Every event inside a visible delegate, of a gesture that began there, is consumed
            // and never reaches the list. A click fires only on ACTION_UP.
            if (constainsEvent && delegateGesture) {
                if (MotionEvent.ACTION_UP == ev.getActionMasked()) {
                    d.performClick();
                }
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
