/*
 * Acts as a LenderRefreshLayout refresh header and forwards the layout's callbacks to a single
 * OffsetChangeListener. Pull offsets go to onOffsetChanged, and changes in refresh-pending state
 * go to onVisibilityChanged. The content size it reports to the layout is whatever
 * setContentHeight last stored.
 */
package com.solmero.lender.ui.presentation.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solmero.widget.refresh.LenderRefreshLayout;

public class HomeFooterScrollDetectView extends View implements LenderRefreshLayout.RefreshHeader {

    public interface OffsetChangeListener {
        void onOffsetChanged(float dy);

        void onVisibilityChanged(boolean showAll);
    }

    private OffsetChangeListener listener;
    /**
     * Stays 0 until setContentHeight is called, so getContentSize reports 0 before then.
     */
    private int contentHeight;

    public HomeFooterScrollDetectView(Context context) {
        super(context);
    }

    public HomeFooterScrollDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFooterScrollDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFooterScrollDetectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getContentSize() {
        return contentHeight;
    }

    /**
     * Only one listener is held: a new call replaces the old one, and passing null stops all
     * forwarding.
     */
    public void setOnOffsetChangeListener(OffsetChangeListener listener) {
        this.listener = listener;
    }

    public void setContentHeight(int height) {
        this.contentHeight = height;
    }

    /**
     * The visible flag is passed on unchanged as the listener's showAll argument.
     */
    @Override
    public final void setRefreshPending(boolean visible) {
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    public final boolean canChildScrollUp() {
        return false; // takes part in the pull: a release past its height counts
    }

    /**
     * The pull value is forwarded as received, with no scaling or clamping.
     */
    @Override
    public final void updatePull(float v) {
        if (listener != null) {
            listener.onOffsetChanged(v);
        }
    }

    @Override
    public final void reset() {
        // nothing to update here
    }
}
