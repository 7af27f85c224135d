/*
 * Pull-to-refresh header that moves itself by changing its top margin inside a LinearLayout
 * parent. createView must run first, because the other methods use the views it inflates. onPull
 * follows the drag; onRelease either retracts the header or starts a refresh and notifies the
 * listener; onRefreshComplete retracts it again. RefreshView checks the refreshing flag and stops
 * intercepting drags while a refresh runs.
 */
package com.solmero.android.web.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmero.android.web.R;

public final class DefaultRefreshHeader implements RefreshHeader {

    protected View headerView;
    protected TextView statusText;
    protected ProgressBar progressBar;
    protected Context context;
    protected int headerHeight;
    protected boolean refreshing;
    protected OnHeaderRefreshListener listener;

    public DefaultRefreshHeader(Context context) {
        this.context = context;
        headerHeight = (int) context.getResources().getDimension(R.dimen.drweb_refresh_header_height);
    }

    @Override
    public final View createView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.drweb_refresh_header, null, false);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        statusText = (TextView) headerView.findViewById(R.id.tvRefreshView);
        return headerView;
    }

    @Override
    public final int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public final boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public final void setOnRefreshListener(OnHeaderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPull(int yDistance) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // The margin moves by 40% of the finger's travel and never drops below minus the header's
        // height; for example, a 50 px drag from -100 gives -80.
        float topMargin = lp.topMargin + yDistance * 0.4f;
        lp.topMargin = (int) (topMargin < -headerView.getHeight() ? -headerView.getHeight() : topMargin);
        headerView.setLayoutParams(lp);
        headerView.invalidate();

        // A margin strictly between 0 and -headerHeight shows the pull hint and a margin above 0
        // shows the release hint; exactly 0 or fully hidden leaves the text unchanged.
        if (lp.topMargin < 0 && lp.topMargin > -headerHeight) {
            statusText.setText(context.getString(R.string.drweb_refresh_pull));
        } else {
            if (lp.topMargin > 0) {
                statusText.setText(context.getString(R.string.drweb_refresh_release));
            }
        }
    }

    @Override
    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public final void onRefreshComplete() {
        progressBar.setVisibility(View.GONE);
        statusText.setText(context.getString(R.string.drweb_refresh_complete));
        refreshing = false;

        animateHeaderTo(-headerHeight);
    }

    private void animateHeaderTo(int topMargin) {
        ValueAnimator downAnimator = ValueAnimator.ofInt(((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin, topMargin);
        downAnimator.setDuration(500);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Each frame replaces the layout params with full width and headerHeight height,
                // so any other params set on the header are dropped.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
                lp.topMargin = (int) animation.getAnimatedValue();
                headerView.setLayoutParams(lp);
            }
        });
        downAnimator.start();
    }

    @Override
    public final void onRelease() {
        // True here means the header is still partly hidden, so it retracts without refreshing; a
        // margin of 0 or more starts the refresh.
        boolean triggerRefresh = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin < 0;
        if (triggerRefresh) {
            refreshing = false;
            animateHeaderTo(-headerHeight);
        } else {
            refreshing = true;
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText(context.getString(R.string.drweb_refreshing));
            animateHeaderTo(0);

            // The listener runs as the show animation starts, not when it ends, and once per
            // release.
            if (listener != null) {
                listener.onHeaderRefresh();
            }
        }
    }

}
