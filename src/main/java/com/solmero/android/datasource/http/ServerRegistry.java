package com.solmero.android.datasource.http;

/**
 * The registered servers and the environment they all use.
 */
public interface ServerRegistry {

    int getEnvironment();

    /**
     * Switches every server to the environment, keeps the choice and tells the listeners.
     */
    void setEnvironment(int environment);

    /**
     * The server registered under the name, or null.
     */
    HttpServer getServer(String name);

    /**
     * The server whose current host is the host of the url, or null.
     */
    HttpServer findServerByHost(String url);

    HttpServer[] getServers();

    void addListener(OnEnvironmentChangedListener listener);

    void addListener(OnChangedListener listener);

    /**
     * Told after a switch, with the registry that switched.
     */
    interface OnChangedListener {
        void onEnvironmentChanged(int environment, ServerRegistry serverRegistry);
    }
}
