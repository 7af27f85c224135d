/*
 * Draws one dot per page under a ViewPager and fills the dot of the selected page, repainting on
 * onPageSelected and passing every pager event on to an optional listener. setViewPager hooks it
 * to a pager and its adapter, whose data-set changes remeasure and redraw the row. The adapter
 * hook is dropped on detach and taken again on attach. The dot count is realCount when above 0,
 * else the adapter's page count.
 */
package com.solmero.android.widgets.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. For a pager that
 * loops over its pages (its adapter reports more pages than it has), setRealCount gives the
 * number of dots and the position is taken modulo that count.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp in pixels; the outline is stroked at a third of it, which is 1dp.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int realCount;
    private int currentPage;
    private PagerAdapter observedAdapter;
    /**
     * A changed page count changes the width, so the row is measured again before it is redrawn.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager view) {
        // The old pager and adapter are released first, so a replaced pager no longer drives or is
        // observed by this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            // The dots follow the pages the adapter reports, also when they are loaded later.
            observedAdapter = viewPager.getAdapter();
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        // The dot starts on the pager's current item, not on page 0.
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the adapter hook dropped in onDetachedFromWindow, if a pager with an adapter is
        // still set.
        if (observedAdapter == null && viewPager != null && viewPager.getAdapter() != null) {
            observedAdapter = viewPager.getAdapter();
            observedAdapter.registerDataSetObserver(dataSetObserver);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    /** The number of dots when the pager loops; 0 means one dot per adapter page. */
    public void setRealCount(int count) {
        realCount = count;
        requestLayout();
        invalidate();
    }

    /** Page events of the pager are passed on to this listener. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // A looping pager's adapter reports more pages than there are dots, so realCount wins when
        // above 0.
        if (realCount > 0) {
            return realCount;
        }
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots are 2r wide with 2r gaps: count 3 and r 6px give 36 + 24 + 1 = 61 plus padding, and
        // height 12 + 1 = 13 plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        // Centres are 4r apart and the row is centred: width 100, count 3 and r 6 give step 24 and
        // centres at 26, 50 and 74.
        float left = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo maps a looping pager's position onto a dot: realCount 4 and position 9
            // fill dot 1.
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage % count ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling does not move the filled dot; only onPageSelected does.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
