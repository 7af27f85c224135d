/*
 * Footer for LenderRefreshLayout that shows at most one of five child views, picked by a status.
 * The refresh layout drives it through updatePull, setRefreshPending and reset, and setStatus
 * passes each request through the hasMore flag, so while hasMore is false every request shows the
 * empty view. Status and hasMore are read and written under this view's lock.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmero.android.loading.spinner.SpinnerDrawable;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.lang.ref.WeakReference;

/**
 * 加载更多的通用实现
 */
public class LoadMoreFooterView extends FrameLayout implements LenderRefreshLayout.RefreshHeader {
    /**
     * Weak, so the footer does not keep the refresh layout reachable.
     */
    private WeakReference<LenderRefreshLayout> refreshLayoutRef;

    enum Status {
        IDLE, LOADING, ERROR, EMPTY, TOP, PULLING
    }

    private Status status;

    /**
     * False until setHasMore(true), so the constructor's IDLE request ends up showing the empty
     * view.
     */
    private boolean hasMore = false;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View topView;
    private View pullingView;

    private SpinnerDrawable loadingDrawable;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_load_more_footer_view, this, true);
        loadingView = findViewById(R.id.footer_view_loading);
        errorView = findViewById(R.id.footer_view_error);
        emptyView = findViewById(R.id.footer_view_empty);
        topView = findViewById(R.id.footer_view_top);
        pullingView = findViewById(R.id.footer_view_pulling);
        initLoadingLogo();
        setStatus(Status.IDLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private synchronized Status getStatus() {
        return status;
    }

    public void setLenderRefreshLayout(LenderRefreshLayout refreshLayout) {
        refreshLayoutRef = new WeakReference<>(refreshLayout);
    }

    private synchronized void setStatus(final Status status) {
        // Views change only when the effective status changes: all five are hidden, then the
        // status's own view is shown, while IDLE shows none. setHasMore does not redraw by itself;
        // a new value shows at the next status request.
        final Status actualStatus = (hasMore ? status : Status.EMPTY);
        if (this.status != actualStatus) {
            this.status = actualStatus;
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pullingView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);

            switch (this.status) {
                case LOADING:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case ERROR:
                    errorView.setVisibility(View.VISIBLE);
                    break;
                case EMPTY:
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case PULLING:
                    pullingView.setVisibility(View.VISIBLE);
                    break;
                case TOP:
                    topView.setVisibility(View.VISIBLE);
                    break;
                case IDLE:
                default:
                    break;
            }
        } else this.status = actualStatus;
    }

    private synchronized boolean isHasMore() {
        return hasMore;
    }

    public synchronized void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public final boolean canChildScrollUp() {
        // True exactly when no more data is expected.
        return !isHasMore();
    }

    @Override
    public final void reset() {
        setStatus(Status.IDLE);
    }

    @Override
    public final void updatePull(float distance) {
        boolean canTriggerRefresh = Status.LOADING != getStatus();

        // A pull between 0 and -1, both exclusive, shows PULLING, and a pull below -1 shows TOP
        // unless loading. So -0.5 gives PULLING, -1.5 while LOADING keeps LOADING, and exactly -1
        // or anything from 0 up changes nothing.
        if (distance < 0 && distance > -1) {
            setStatus(Status.PULLING);
        } else if (distance < -1 && canTriggerRefresh) {
            setStatus(Status.TOP);
        }
    }

    @Override
    public final void setRefreshPending(boolean completeDone) {
        if (completeDone) setStatus(Status.LOADING);
        else setStatus(Status.IDLE);
    }

    @Override
    public int getContentSize() {
        // A fixed value, not derived from the inflated layout.
        return 144;
    }

    private void initLoadingLogo() {
        loadingDrawable = new SpinnerDrawable();
        loadingDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.loadingProgressWidth));
        int color = Color.parseColor("#009671");
        loadingDrawable.setColor(color);
        // The spinner is attached only if the layout's loading view is an ImageView.
        if (loadingView != null && loadingView instanceof ImageView) {
            ImageView imageView = (ImageView) loadingView;
            imageView.setImageDrawable(loadingDrawable);
        }
    }
}
