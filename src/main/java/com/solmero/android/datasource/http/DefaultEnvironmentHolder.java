package com.solmero.android.datasource.http;

/**
 * Keeps the environment in memory only, for clients that give no holder.
 */
public class DefaultEnvironmentHolder implements EnvironmentHolder {
    private volatile int environment = -1;

    @Override
    public int getEnvironment() {
        return environment;
    }

    @Override
    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
