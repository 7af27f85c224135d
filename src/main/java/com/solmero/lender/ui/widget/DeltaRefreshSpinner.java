/*
 * Connects a Pull2RefreshHead header to DeltaRefreshLayout's Spinner role. It uses its home site
 * height as the trigger distance and turns touch-phase scroll progress into pull distance. On
 * onRefreshPrepare it keeps the layout until its own action-finished callback, which asks the
 * layout to animate back to the top.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solmero.android.widgets.Pull2RefreshHead;

import unnamed.ActionListener2;
import unnamed.Spinner;

public class DeltaRefreshSpinner extends Pull2RefreshHead implements Spinner, ActionListener2 {
    private DeltaRefreshLayout refreshLayout;

    public DeltaRefreshSpinner(Context context) {
        this(context, null);
    }

    public DeltaRefreshSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeltaRefreshSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers itself as the head's action listener, so it receives onActionFinished.
        setOnActionListener(this);
    }

    @Override
    public int getTriggerDistance() {
        return getHomeSiteHeight();
    }

    @Override
    public void onOffsetChanged(int deltaY, int currentOffset, int finalOffset) {

    }

    @Override
    public void onScrollProgress(int deltaY, int currentOffset) {
        onPullProgress(currentOffset);
    }

    @Override
    public void onLayoutChanged(int deltaY, int currentOffset, int spinnerOffset, int seekerOffset) {

    }

    @Override
    public void onActionFinished(Pull2RefreshHead pullToRefreshBase) {
        if (refreshLayout != null) {
            refreshLayout.animateBackToTop();
            // Cleared so that a later finish cannot animate a layout that has already been sent
            // back.
            refreshLayout = null;
        }
        resetState();
    }

    @Override
    public void onPullProgress(int delta) {
        setPullDistance(delta);
        invalidate();
    }

    @Override
    public void onRefreshStart(DeltaRefreshLayout layout) {
        setStatue(2);
    }

    @Override
    public int getDefaultHeight() {
        // The layout caps a pull only when this is above zero, so −1 leaves the pull unbounded.
        return -1;
    }

    @Override
    public void onRefreshPrepare(DeltaRefreshLayout layout) {
        this.refreshLayout = layout;
        setStatue(3);
    }
}
