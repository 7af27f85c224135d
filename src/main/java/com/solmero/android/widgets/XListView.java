/*
 * A ListView with a pull-down header and a pull-up footer. onTouchEvent turns finger movement into
 * header height or footer bottom margin, and on release may start a refresh or load-more and call
 * the listener. A Scroller then animates the header or footer back, and computeScroll applies each
 * step to the one named by scrollTarget. refreshing and loadingMore stay set until stopRefresh or
 * stopLoadMore, which blocks a second start meanwhile. The list is its own scroll listener so it
 * can learn totalItemCount, and it forwards scroll events to the listener given through
 * setOnScrollListener.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A list with pull-down refresh and pull-up (or tap) load-more. The listener hears onRefresh and
 * onLoadMore; stopRefresh and stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it moves the header or footer: a 90px drag changes
     * them by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Footer bottom margin, in pixels, beyond which releasing starts load-more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;

    /**
     * -1 means no gesture is being tracked; onTouchEvent then takes the current position as the
     * start, so the first delta is 0.
     */
    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private XListViewListener listener;
    private XListViewHeader header;
    private int headerHeight;
    private XListViewFooter footer;
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Taken from onScroll; it counts header and footer rows, so position totalItemCount - 1 is the
     * last row, the footer once added.
     */
    private int totalItemCount;
    // 0: the scroller moves the header, 1: the footer
    private int scrollTarget;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers through super because this class's setOnScrollListener only stores an outside
        // listener.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        addHeaderView(header);
        footer = new XListViewFooter(context);
        // The threshold height is unknown until the header has laid out, so this asks again on
        // each layout until the height measures above 0, then removes itself; until then
        // headerHeight is 0.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = header.getHeaderHomeSiteHeight();
                if (headerHeight > 0) {
                    header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            // Added once, before the adapter is set, so the list wraps the adapter together with
            // its header and footer.
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Re-enabling clears any load-more in progress and resets the footer to its pull
            // state.
            loadingMore = false;
            footer.show();
            footer.setState(0);
            footer.setOnClickListener(v -> startLoadMore());
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    public void setRefreshTime(String time) {
        header.setRefreshTime(time);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    private void startLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        footer.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (pullRefreshEnable && !refreshing) {
            header.setState(header.getVisibleHeight() > headerHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list at its first row while the header grows, so the drag moves the header,
        // not the items.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // Nothing to animate when the header is closed, or when a refresh shows it at or under its
        // threshold.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        // While refreshing, a header pulled past its threshold settles at that height; otherwise
        // it closes. Height 300 with threshold 200 scrolls by -100 to 200 over 400ms.
        int finalHeight = refreshing && height > headerHeight ? headerHeight : 0;
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !loadingMore) {
            // Margin 40 plus a drag of 18 gives 58, above 50, so the footer shows its release
            // state; the margin itself is stored clamped at 0.
            footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the drag when the first row is shown and the header is open or
                // the finger moves down. Otherwise the footer takes it when the last row is shown,
                // with the sign flipped so an upward drag grows the margin.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (pullLoadEnable && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnable && !refreshing && header.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs on every release at the top, settling the header whether or not a
                    // refresh started.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnable && !loadingMore && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame writes the scroller's current y to the header height or footer margin and
        // asks for another frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
