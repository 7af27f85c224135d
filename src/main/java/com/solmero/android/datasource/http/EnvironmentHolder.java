package com.solmero.android.datasource.http;

/**
 * Keeps the chosen environment id between runs; -1 means none chosen.
 */
public interface EnvironmentHolder {
    int getEnvironment();

    void setEnvironment(int environment);
}
