package com.solmero.lender.ui.widget.slidingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * A scroll view holding a tabbed part (setupContainer) whose shown tab has a list of its own
 * (setChildListView). Once the view is scrolled to its bottom, drags go to that list; when the
 * list is back at its top, a downward drag scrolls this view again.
 */
public class RefreshScrollView extends ScrollView {

    private View tabs;
    private AbsListView childListView;
    private float lastY;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the tabbed part in this view (its only child); tabs is the row of tab buttons in it. */
    public void setupContainer(View content, View tabs) {
        removeAllViews();
        addView(content);
        this.tabs = tabs;
    }

    public View getTabs() {
        return tabs;
    }

    /** The list of the shown tab, or null. */
    public void setChildListView(AbsListView list) {
        this.childListView = list;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && childListView != null && atBottom()) {
            boolean up = ev.getY() < lastY;
            lastY = ev.getY();
            if (up || !listAtTop()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean atBottom() {
        return !canScrollVertically(1);
    }

    private boolean listAtTop() {
        return childListView.getChildCount() == 0 || !childListView.canScrollVertically(-1);
    }
}
