/*
 * Lets a tap on a partly visible ViewPager card select and click that card. On a release that
 * moved less than the touch slop on both axes, dispatchTouchEvent finds the pager child under the
 * raw touch point by comparing screen bounds. If a child is hit and its index differs from the
 * pager's current item, the pager scrolls to that index, the child is clicked, the children
 * receive a cancel event, and the event is consumed. Every other event goes through normal
 * dispatch.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import solmero.com.R;

public class HorizontalSocialParent extends RelativeLayout {
    private ViewPager pager;
    private float downX, downY;
    private int pressedPosition;

    public HorizontalSocialParent(Context context) {
        super(context);
    }

    public HorizontalSocialParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSocialParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The position is reset on every event, so a value found earlier never carries over, and
        // -2 differs from any page index.
        pressedPosition = -2;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is saved so the release can be measured against it.
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

            float offsetX = ev.getX() - downX;
            float offsetY = ev.getY() - downY;

            // A move beyond the slop on either axis counts as a swipe and is left to normal
            // dispatch, since the empty branches only skip the hit test.
            if (Math.abs(offsetX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
            } else if (Math.abs(offsetY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
            } else {
                int childCount = pager.getChildCount();
                // 点击位置所在的子视图，未命中时为null
                View child = null;
                for (int i = 0; i < childCount; i++) {
                    View view = pager.getChildAt(i);
                    // Raw coordinates are used because the child bounds are taken in screen
                    // coordinates.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int right = location[0] + view.getWidth();
                    int bottom = location[1] + view.getHeight();
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    // Edges are exclusive, so a tap exactly on a border hits no child.
                    if (x > left && x < right && y > top && y < bottom) {
                        child = view;
                        this.pressedPosition = i;
                        break;
                    }
                }
                // A tap on the card already shown goes through normal dispatch, so that card
                // handles its own click.
                if (pager.getCurrentItem() != this.pressedPosition) {
                    if (child != null){
                        pager.setCurrentItem(pressedPosition, true);
                        child.performClick();
                        // The tap is already handled, so the children only see it cancelled.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
            }
        }
        // Every other event still reaches the normal dispatch, so the pager also sees taps and swipes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is looked up after inflation and dispatchTouchEvent uses it on every tap, so
        // the layout must contain the hsPager view.
        pager = (ViewPager) findViewById(R.id.hsPager);
    }
}
