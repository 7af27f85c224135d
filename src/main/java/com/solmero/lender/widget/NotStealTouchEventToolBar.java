/*
 * A skinnable toolbar that still runs its parent's touch handling but always reports each touch as
 * unconsumed, so the touch system can offer the event to other views or to the parent.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import skin.support.widget.SkinCompatToolbar;

/**
 * 不拦截touchEvent的ToolBar
 */
public class NotStealTouchEventToolBar extends SkinCompatToolbar {

    public NotStealTouchEventToolBar(Context context) {
        super(context);
    }

    public NotStealTouchEventToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotStealTouchEventToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first, so the toolbar's own touch behaviour still happens before its result
        // is discarded.
        super.onTouchEvent(event);
        return false;
    }
}
