/*
 * A FrameLayout that lets its children be dragged inside its bounds and, when a child is let go,
 * slides it to the nearest edge along one axis. A ViewDragHelper built on the callback picks the
 * child, clamps each move and runs the settle animation. onInterceptTouchEvent and onTouchEvent
 * pass touches to the helper, and computeScroll advances the slide frame by frame.
 */
package com.solmero.logger.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragableOverlayLayout extends FrameLayout {

    /**
     * Any child under the finger may be captured, since tryCaptureView always returns true.
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View view, int index) {
            return true;
        }

        // A nonzero range lets the helper start a drag even when the touched child is clickable.
        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int minLeft = 0;
            int maxLeft = getWidth() - child.getWidth();
            // Keeps the child fully inside the parent. With a parent width of 1080 and a child
            // width of 200, left may be 0..880, so -30 becomes 0 and 950 becomes 880. If the child
            // is wider than the parent, maxLeft is negative and the result is 0.
            return Math.max(minLeft, Math.min(left, maxLeft));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int minTop = 0;
            int maxTop = getHeight() - child.getHeight();
            return Math.max(minTop, Math.min(top, maxTop));
        }

        // Only the axis with the smaller distance to an edge moves; the other coordinate is kept.
        // Ties go to the vertical axis. With a 1080x1920 parent, a 200x200 child, left 100 and
        // top 900, horizDist is 100 and vertDist is 820, so the child slides to left 0, top 900.
        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            int left = releasedChild.getLeft();
            int top = releasedChild.getTop();
            int parentWidth = getWidth();
            int parentHeight = getHeight();
            int horizDist = Math.min(left, parentWidth - left - releasedChild.getWidth());
            int vertDist = Math.min(top, parentHeight - top - releasedChild.getHeight());
            boolean toHorizontal = horizDist < vertDist;
            // The side is picked by the child's left edge against half the parent width, not by
            // the child's centre: left 500 in a 1080 parent is under 540, so the target is 0.
            int finalLeft = left < parentWidth / 2 ? 0 : parentWidth - releasedChild.getWidth();
            int finalTop = top < parentHeight / 2 ? 0 : parentHeight - releasedChild.getHeight();
            dragHelper.smoothSlideViewTo(releasedChild, toHorizontal ? finalLeft : left,
                    toHorizontal ? top : finalTop);
            // Starts the computeScroll loop that drives the slide started above.
            ViewCompat.postInvalidateOnAnimation(DragableOverlayLayout.this);
        }
    };
    /**
     * dragCallback is declared above, so it is already set when this initializer runs.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, dragCallback);

    public DragableOverlayLayout(Context context) {
        this(context, null);
    }

    public DragableOverlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returns true while a child is being dragged or settling. A touch that lands on no child
        // leaves the state idle, so false is returned and the touch reaches views below the
        // overlay.
        return dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the slide is still running, and each invalidation
        // brings another computeScroll call.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(DragableOverlayLayout.this);
        }
    }
}
