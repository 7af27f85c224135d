/*
 * Relative layout that intercepts every touch event, so its children never receive touches and the
 * layout's own onTouchEvent handles them.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptedRelativeLayout extends RelativeLayout {

    public InterceptedRelativeLayout(Context context) {
        super(context);
    }

    public InterceptedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
