/*
 * Callback that DefaultRefreshHeader invokes when a release starts a refresh.
 */
package com.solmero.android.web.refresh;

public interface OnHeaderRefreshListener {
    void onHeaderRefresh();
}
