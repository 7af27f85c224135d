/*
 * Switches a view's refresh indicator on or off through one method.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

interface LoadingView {
    void setRefreshing(boolean refreshing);
}
