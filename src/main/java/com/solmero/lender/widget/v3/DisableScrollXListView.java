/*
 * A list subclass that measures against a very large height limit and keeps the inherited
 * pull-to-refresh switched off, whatever value callers pass.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.solmero.android.widgets.XListView;

public class DisableScrollXListView extends XListView {
    public DisableScrollXListView(Context context) {
        super(context);
    }

    public DisableScrollXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shifting by 2 keeps the size within the 30 bits MeasureSpec reserves for size, because the
     * top 2 bits carry the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so the whole list is laid out
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);

    }

    /**
     * Always passes false, so pull-to-refresh cannot be switched on through this method.
     */
    @Override
    public void setPullRefreshEnable(boolean enable) {
        super.setPullRefreshEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

}
