/*
 * A container that inflates one layout holding a loading view, an error view and an empty view,
 * and shows at most one of them, chosen by a Status value. setStatus first hides all three and
 * then reveals the view that matches the new status; IDLE reveals none. The current status is the
 * only shared state, and it is read and written under this view's own lock. The setters for retry,
 * no-data text and icon act on child views found during construction, so they can be used as soon
 * as the constructor returns.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import solmero.com.R;

public class MultiStateView extends FrameLayout {
    /** States that the MultiStateView can be in. */
    public enum Status {
        IDLE,
        LOADING,
        ERROR,
        EMPTY
    }

    /** Current status. */
    private Status status;

    /** View representing a loading state. */
    private View loadingView;
    /** View representing an error state. */
    private View errorView;
    /** View representing an empty result state. */
    private View emptyView;

    /**
     * The listener is set on the whole error view, so a tap anywhere on it triggers the retry.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.layout_multi_state_view, this, true);

        loadingView = findViewById(R.id.multi_state_view_loading);
        errorView = findViewById(R.id.multi_state_view_error);
        emptyView = findViewById(R.id.multi_state_view_empty);

        // status starts as null, so this first call passes the equality check and hides all three
        // child views.
        setStatus(Status.IDLE);
    }

    public void setNoDataText(CharSequence text) {
        // Ignored when the empty view is not an EmptyView; text must be non-null because toString
        // is called on it.
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setTitle(text.toString());
        }
    }

    public void setNoDataText(int resId) {
        setNoDataText(getResources().getString(resId));
    }

    public void setNoDataIcon(int drawableResId) {
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setImage(drawableResId);
        }
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized void setStatus(Status status) {
        // Repeating the current status returns before any visibility or clickability change.
        if (this.status == status) {
            return;
        }

        this.status = status;
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        switch (this.status) {
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                // A clickable view consumes the touches that reach it, so this container takes
                // touches while a state view is shown; IDLE turns that off.
                setClickable(true);
                break;
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                setClickable(true);
                break;
            case EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                setClickable(true);
                break;
            case IDLE:
                setClickable(false);
                break;
            default:
                break;
        }
    }
}
