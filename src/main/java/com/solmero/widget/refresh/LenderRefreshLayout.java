package com.solmero.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Its children are an optional header (a {@link RefreshHeader} placed
 * before the content), the content (the first child that is no RefreshHeader) and an optional
 * footer (a RefreshHeader placed after the content). Pulling the content down past the header's
 * content size refreshes; pulling it up past the footer's loads more. The listener hears
 * onRefresh(true) for the header and onRefresh(false) for the footer; finishRefresh closes.
 */
public class LenderRefreshLayout extends ViewGroup {

    /** Told by a listener that delayed the close when its own finishing work is done. */
    public interface RefreshCallback {
        void onRefreshFinished();
    }

    public interface PullListener {
        /**
         * @param manual true for a pull on the header (refresh), false for the footer (load more).
         */
        void onRefresh(boolean manual);

        /**
         * Asked when the refresh finishes: true delays the close until callback is told.
         */
        boolean canLoadMore(RefreshCallback callback);
    }

    /** A header or footer view that follows the pull. */
    public interface RefreshHeader {
        /** The pulled distance as a fraction of getContentSize(): positive down, negative up. */
        void updatePull(float offset);

        /** True when this view only follows the pull and never starts a refresh. */
        boolean canChildScrollUp();

        /** Back to idle after the layout has closed. */
        void reset();

        /** The pulled distance that starts a refresh, and the distance held while refreshing. */
        int getContentSize();

        /** True while a refresh runs and its finish is awaited. */
        void setRefreshPending(boolean pending);
    }

    /** Hears the distance the content is moved down (negative: up). */
    public interface OnRefreshStateChangeListener {
        void setBackgroundOffset(int offset);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final int touchSlop;
    private View header;
    private View content;
    private View footer;
    private int offset;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private boolean refreshing;
    private boolean refreshingHeader;
    private boolean closing;
    private ValueAnimator animator;
    private PullListener pullListener;
    private PullListener internalListener;
    private OnRefreshStateChangeListener stateListener;

    public LenderRefreshLayout(Context context) {
        this(context, null);
    }

    public LenderRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LenderRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(PullListener listener) {
        pullListener = listener;
    }

    /** Set by the header view itself when it is attached. */
    public void setInternalOnRefreshListener(PullListener listener) {
        internalListener = listener;
    }

    public void setOnRefreshStateChangeListener(OnRefreshStateChangeListener listener) {
        stateListener = listener;
    }

    /** True when no refresh runs, nothing is dragged and the content is at rest. */
    public boolean isInactive() {
        return !refreshing && !dragging && offset == 0;
    }

    /**
     * Ends the running refresh. The header (and the listener) may delay the close to finish their
     * own animation.
     */
    public void finishRefresh() {
        if (!refreshing || closing) {
            return;
        }
        closing = true;
        final boolean[] done = new boolean[1];
        RefreshCallback callback = new RefreshCallback() {
            @Override
            public void onRefreshFinished() {
                if (!done[0]) {
                    done[0] = true;
                    close();
                }
            }
        };
        boolean delayed = refreshingHeader && internalListener != null && internalListener.canLoadMore(callback);
        if (!delayed && pullListener != null) {
            delayed = pullListener.canLoadMore(callback);
        }
        if (!delayed) {
            callback.onRefreshFinished();
        }
    }

    public void stopRefreshing() {
        finishRefresh();
    }

    public void refreshComplete() {
        finishRefresh();
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    private void close() {
        refreshing = false;
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closing = false;
                RefreshHeader view = refreshingHeader ? asHeader(header) : asHeader(footer);
                if (view != null) {
                    view.setRefreshPending(false);
                    view.reset();
                }
            }
        });
    }

    private void startRefresh(boolean fromHeader) {
        RefreshHeader view = fromHeader ? asHeader(header) : asHeader(footer);
        refreshing = true;
        refreshingHeader = fromHeader;
        int size = view.getContentSize();
        animateTo(fromHeader ? size : -size, null);
        view.setRefreshPending(true);
        if (fromHeader && internalListener != null) {
            internalListener.onRefresh(true);
        }
        if (pullListener != null) {
            pullListener.onRefresh(fromHeader);
        }
    }

    private void animateTo(int target, AnimatorListenerAdapter endListener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    private void setOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        requestLayout();
        RefreshHeader view = offset >= 0 ? asHeader(header) : asHeader(footer);
        if (view != null && view.getContentSize() > 0) {
            view.updatePull(offset / (float) view.getContentSize());
        }
        if (stateListener != null) {
            stateListener.setBackgroundOffset(offset);
        }
    }

    private static RefreshHeader asHeader(View view) {
        return view instanceof RefreshHeader ? (RefreshHeader) view : null;
    }

    private void findChildren() {
        header = null;
        content = null;
        footer = null;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshHeader)) {
                if (content == null) {
                    content = child;
                }
            } else if (content == null) {
                header = child;
            } else {
                footer = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentWidth : width;
        height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight : height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, contentHeight);
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(childWidthSpec, childHeightSpec);
        }
        if (footer != null) {
            footer.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int contentBottom = offset;
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
            contentBottom = offset + content.getMeasuredHeight();
        }
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            footer.layout(0, contentBottom, width, contentBottom + footer.getMeasuredHeight());
        }
    }

    private boolean canPull(boolean down) {
        if (content == null || refreshing) {
            return false;
        }
        if (down) {
            return header != null && !content.canScrollVertically(-1);
        }
        return footer != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy > 0)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int newOffset = downOffset + (int) ((ev.getY() - downY) * DRAG_RATE);
                    // The header moves only down and the footer only up.
                    setOffset(downOffset >= 0 && header != null ? Math.max(0, newOffset)
                            : Math.min(0, newOffset));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return false;
        }
        return dragging;
    }

    private void onRelease() {
        RefreshHeader view = offset > 0 ? asHeader(header) : asHeader(footer);
        if (view != null && !view.canChildScrollUp() && Math.abs(offset) >= view.getContentSize()) {
            startRefresh(offset > 0);
        } else {
            animateTo(0, null);
        }
    }
}
