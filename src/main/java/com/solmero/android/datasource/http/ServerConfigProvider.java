package com.solmero.android.datasource.http;

/**
 * Supplies a server's response handling.
 */
public interface ServerConfigProvider {
    ServerConfig getServerConfig();
}
