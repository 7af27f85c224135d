/*
 * A jsbridge WebView that acts as a nested scrolling child, so a parent such as a collapsing
 * layout can share its vertical scrolling. onTouchEvent offers each drag step to the parent before
 * the WebView scrolls, then reports what the WebView could not scroll. On release it offers the
 * fling to the parent. The drag state lives in fields that persist across events of one gesture:
 * lastMotionY, initialY, isDragging and velocityTracker. Every NestedScrollingChild method
 * delegates to NestedScrollingChildHelper.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NestedScrollWebView extends BridgeWebView implements NestedScrollingChild {
    public static final String TAG = "NestedScrollWebView";
    /**
     * Output buffers reused on every event: scrollOffset receives how far the parent moved this
     * view in the window, and scrollConsumed receives how much of a pre-scroll the parent took.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private NestedScrollingChildHelper childHelper;
    private int lastMotionY;
    private int initialY;
    private boolean isDragging;
    private VelocityTracker velocityTracker;
    private float touchSlop;
    private int minimumVelocity;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        velocityTracker = VelocityTracker.obtain();
        // Nested scrolling is switched on here; otherwise startNestedScroll on ACTION_DOWN would
        // not reach a parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;

        final int action = event.getAction();
        final int y = (int) event.getY();

        // Every event, including down and up, goes into the tracker so the release velocity covers
        // the whole gesture.
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialY = y;
                isDragging = false;
                returnValue = super.onTouchEvent(event);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved up. For example, lastMotionY 500 and y
                // 480 give deltaY 20.
                int deltaY = lastMotionY - y;
                // The parent scrolls first. If it consumes 12 of the 20 pixels, only 8 remain for
                // the WebView. The event is then shifted by the view's window offset so its
                // coordinates stay consistent.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                }

                // When the parent consumed the whole step, the WebView does not receive the move.
                if (deltaY != 0) {
                    returnValue = super.onTouchEvent(event);
                }

                // Dragging starts once the finger is more than touchSlop from the down point. The
                // |= keeps it true until the gesture ends.
                isDragging |= Math.abs(initialY - y) > touchSlop;

                if (isDragging) {
                    // If the WebView can still scroll in this direction, the whole delta is
                    // reported as consumed. Otherwise all of it goes to the parent as unconsumed.
                    // At the top of the page, dragging down gives deltaY -15 and
                    // canScrollVertically(-15) is false, so the parent gets 0 consumed and -15
                    // unconsumed.
                    int unconsumedDown = canScrollVertically(deltaY) ? 0 : deltaY;
                    if (dispatchNestedScroll(0, deltaY - unconsumedDown, 0, unconsumedDown, scrollOffset)) {
                        event.offsetLocation(0, scrollOffset[1]);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // The argument 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float initialVelocity = velocityTracker.getYVelocity();
                // The sign is flipped because the scroll direction is opposite to finger motion.
                // If the parent takes the fling, the event is turned into a cancel so the WebView
                // does not also fling.
                if (Math.abs(initialVelocity) > minimumVelocity && dispatchNestedPreFling(0, -initialVelocity)) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                isDragging = false;
                returnValue = super.onTouchEvent(event);
                stopNestedScroll();
                velocityTracker.clear();
                break;
        }

        // This is updated for every action, including down, so the next move measures from the
        // previous event.
        lastMotionY = y;
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
