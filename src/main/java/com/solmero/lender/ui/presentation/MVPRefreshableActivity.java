/*
 * Activity base that wraps all content in a pull-to-refresh layout. onCreate installs
 * layout_refreshable, and from then on every setContentView overload places the given view inside
 * its layoutRefreshableContent frame. Refresh events reach refreshData only when the user
 * triggered them, and load-more is always refused.
 */
package com.solmero.lender.ui.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.refresh.LenderRefreshLayout.PullListener;
import com.solmero.widget.refresh.LenderRefreshLayout.RefreshCallback;

import solmero.com.R;

public abstract class MVPRefreshableActivity extends MVPActivity implements PullListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is required here, because this class's own setContentView looks up
        // layoutRefreshableContent, which does not exist until this layout is set.
        super.setContentView(R.layout.layout_refreshable);
        showEmpty().setOnRefreshListener(this);
    }

    protected final LenderRefreshLayout showEmpty() {
        return (LenderRefreshLayout) findViewById(R.id.layoutRefresh);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout refreshableContent = (FrameLayout) findViewById(R.id.layoutRefreshableContent);
        // Views are appended, so repeated calls stack several children in the frame rather than
        // replacing the content.
        refreshableContent.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout attributes; the view then gets the
        // frame's default parameters when it is added.
        View expandableLayout = getLayoutInflater().inflate(layoutResID, null);
        setContentView(expandableLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The supplied params are ignored.
        setContentView(view);
    }

    /**
     * Gets called when a pull-to-refresh event is triggered by user.
     */
    protected void refreshData() {

    }

    @Override
    public final void onRefresh(boolean manual) {
        // Refreshes that were not triggered manually are ignored.
        if (manual) {
            refreshData();
        }
    }

    @Override
    public final boolean canLoadMore(RefreshCallback pullCallback) {
        return false;
    }
}
