/*
 * Contract through which RefreshView feeds a header drag distances and releases and reads whether
 * it is refreshing.
 */
package com.solmero.android.web.refresh;

import android.view.View;

public interface RefreshHeader {

    View createView();

    int getHeaderHeight();

    boolean isRefreshing();

    void setOnRefreshListener(OnHeaderRefreshListener onRefreshListener);

    void onPull(int yDistance);

    void setProgress(int progress);

    void onRefreshComplete();

    void onRelease();

}
