package com.solmero.android.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-down header of the pull-to-refresh lists: its visible height follows the pull, and it
 * shows the state (0 pull, 1 release, 2 refreshing) and the last refresh time. The content is the
 * part that must show fully to start a refresh.
 */
public class XListViewHeader extends LinearLayout {

    /** Told when a refresh shown by this header ends. */
    public interface OnStopListener {
        void onStop();
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    protected final LinearLayout container;
    protected final View content;
    private TextView hintView;
    private TextView timeView;
    private int state = STATE_NORMAL;
    private OnStopListener stopListener;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.BOTTOM);
        content = createContent(context);
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // the header starts hidden: a visible height of 0
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /** The fixed part of the header; subclasses may build their own. */
    protected View createContent(Context context) {
        LinearLayout layout = contentLayout(context);
        layout.setOrientation(VERTICAL);
        hintView = new TextView(context);
        timeView = new TextView(context);
        timeView.setVisibility(GONE);
        layout.addView(hintView);
        layout.addView(timeView);
        return layout;
    }

    /** A centred layout with 12dp above and below, the frame of a content. */
    protected LinearLayout contentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        layout.setPadding(0, padding, 0, padding);
        return layout;
    }

    public void setState(int newState) {
        state = newState;
        if (hintView != null) {
            int text = newState == STATE_REFRESHING ? solmero.com.R.string.drweb_refreshing
                    : newState == STATE_READY ? solmero.com.R.string.drweb_refresh_release
                    : solmero.com.R.string.drweb_refresh_pull;
            hintView.setText(text);
        }
    }

    public int getState() {
        return state;
    }

    public void setRefreshTime(CharSequence time) {
        if (timeView != null) {
            timeView.setText(time);
            timeView.setVisibility(time == null ? GONE : VISIBLE);
        }
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    /**
     * The height the header must show to start a refresh: the content's own height, measured
     * here because the container holds it to the visible height.
     */
    public int getHeaderHomeSiteHeight() {
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return content.getMeasuredHeight();
    }

    public void setOnStopListener(OnStopListener listener) {
        stopListener = listener;
    }

    /** Ends the refresh: back to the pull state, and the listener closes the header. */
    public void stop() {
        setState(STATE_NORMAL);
        if (stopListener != null) {
            stopListener.onStop();
        }
    }
}
