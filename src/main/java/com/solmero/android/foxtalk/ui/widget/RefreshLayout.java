/*
 * Adds a switch to a LenderRefreshLayout: while it is off, onInterceptTouchEvent declines every
 * touch, so the layout does not take gestures away from its child views.
 */
package com.solmero.android.foxtalk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solmero.widget.refresh.LenderRefreshLayout;

/**
 * The chat's pull-down for older history, which can be turned off.
 */
public class RefreshLayout extends LenderRefreshLayout {
    /**
     * Starts true, so the layout behaves like its parent until turned off.
     */
    private boolean refreshable = true;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, the parent's intercept logic is not run at all.
        return refreshable && super.onInterceptTouchEvent(ev);
    }
}
