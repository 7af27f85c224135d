/*
 * LinearLayout that turns downward drags on a WebView scrolled to the top into pull-to-refresh
 * gestures for its RefreshHeader. onInterceptTouchEvent decides when to take over the touch
 * stream, and onTouchEvent then forwards drag steps and the release to the header. Both fall back
 * to default behaviour when WebConfig reports disabled. The owner must set the public webView and
 * refreshHeader fields, and refreshHeader must be non-null once a move arrives while enabled.
 */
package com.solmero.android.web.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solmero.android.web.WebConfig;

public class RefreshView extends LinearLayout {

    public WebView webView;
    public View header;
    public RefreshHeader refreshHeader;
    public int refreshOffset;
    public Context context;
    private int lastTouchY;

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RefreshView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!WebConfig.isEnabled()) {
            return false;
        }

        int action = ev.getAction();
        int rawY = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is not updated here, so the distance is measured from the down point,
                // and the first pull handed to the header after interception also starts from
                // there.
                int yDistance = rawY - lastTouchY;
                if (refreshHeader.isRefreshing()) {
                    return false;
                }
                if (webView != null && yDistance > 0 && webView.getScrollY() == 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!WebConfig.isEnabled()) {
            return super.onTouchEvent(ev);
        }

        int action = ev.getAction();
        int rawY = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY advances after each move, so onPull receives the step since the
                // previous event rather than the total drag.
                int yDistance = rawY - lastTouchY;
                refreshHeader.onPull(yDistance);
                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                refreshHeader.onRelease();
                break;
            case MotionEvent.ACTION_CANCEL:
                refreshHeader.onRelease();
                break;
        }
        return super.onTouchEvent(ev);
    }

}
