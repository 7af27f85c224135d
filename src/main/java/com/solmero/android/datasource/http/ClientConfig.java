package com.solmero.android.datasource.http;

/**
 * What a client registers: its servers, where the environment choice is kept and the name of the
 * server that API interfaces without an ApiHost are called on.
 */
public interface ClientConfig {
    HttpServer[] getServers();

    EnvironmentHolder getEnvironmentHolder();

    String getDefaultHost();
}
