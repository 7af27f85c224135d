package com.solmero.android.datasource.http;

/**
 * One environment (production, stage, demo, dev ...) of a server: its id and its host.
 */
public abstract class EnvironmentBase {
    private final int environment;

    public EnvironmentBase(int environment) {
        this.environment = environment;
    }

    public final int getEnvironment() {
        return environment;
    }

    public abstract String getHost();
}
