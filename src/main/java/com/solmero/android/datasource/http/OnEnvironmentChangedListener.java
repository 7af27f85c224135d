/*
 * Callback that is given the id of the newly chosen environment.
 */
package com.solmero.android.datasource.http;

public interface OnEnvironmentChangedListener {
    void onEnvironmentChanged(int newEnvironment);
}
