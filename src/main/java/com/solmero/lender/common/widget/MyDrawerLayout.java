/*
 * Extends the support DrawerLayout so that while a user is logged in and the left drawer is open,
 * the drawer does not intercept touches in a bottom-left strip. The strip's size comes from two
 * dimensions read at construction and is checked on each intercepted event.
 */
package com.solmero.lender.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.solmero.lender.R;

import com.solmero.lender.util.account.AccountUtils;

public class MyDrawerLayout extends DrawerLayout {

    private float edgeHeight;

    private float edgeWidth;

    public MyDrawerLayout(Context context) {
        super(context);
        readDimensions(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDimensions(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDimensions(context);
    }

    /**
     * Both values are pixels: edgeHeight is the band's height measured up from the layout's
     * bottom, edgeWidth its width from the left edge.
     */
    private void readDimensions(Context context) {
        edgeHeight = context.getResources().getDimension(R.dimen.view_height);
        edgeWidth = context.getResources().getDimension(R.dimen.drawer_draggable_edge_width);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled;
        // Outside this state, interception is left wholly to DrawerLayout.
        if (AccountUtils.isLoggedIn() && isDrawerOpen(Gravity.LEFT)) {
            // Leave touches in the bottom-left corner of the open drawer to the children
            if (ev.getY() > getHeight() - edgeHeight && ev.getX() < edgeWidth) {
                // Returning false lets the child under the finger handle the gesture; with a
                // height of 1920 and edgeHeight 144, any y above 1776 with x below edgeWidth
                // qualifies.
                handled = false;
                return handled;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            handled = super.onInterceptTouchEvent(ev);
            return handled;
        }
    }
}
