package com.solmero.lender.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical layout with a header above a list: dragging up first scrolls the header away, then
 * the list scrolls; dragging down with the list at its top brings the header back. The part below
 * the header is made as tall as the layout, so the list fills it once the header is gone.
 */
public class TouchScrollLinearLayout extends LinearLayout {

    private View headerView;
    private AbsListView childListView;
    private float lastY;
    private final int touchSlop;

    public TouchScrollLinearLayout(Context context) {
        this(context, null);
    }

    public TouchScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        requestLayout();
    }

    /** The list below the header (for a tabbed page, the shown tab's list). */
    public void setChildListView(AbsListView listView) {
        this.childListView = listView;
    }

    private int scrollRange() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int range = scrollRange();
        if (range > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + range, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop
                        && ((dy < 0 && getScrollY() < scrollRange()) || (dy > 0 && getScrollY() > 0 && listAtTop()))) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() - (int) (ev.getY() - lastY);
                lastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(scrollRange(), y)));
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean listAtTop() {
        return childListView == null || childListView.getChildCount() == 0
                || !childListView.canScrollVertically(-1);
    }
}
