package com.solmero.android.datasource.http;

/**
 * The started HTTP client: its servers, their Retrofits and its config. The one started last is
 * published as {@link #instance}.
 */
public abstract class HttpContext {
    public static volatile HttpContext instance;

    public ServerRegistry serverRegistry;
    public RetrofitFactory retrofitFactory;
    public ClientConfig clientConfig;

    protected HttpContext() {
    }

    /**
     * The server that API interfaces without an ApiHost are called on.
     */
    public HttpServer getDefaultServer() {
        return clientConfig == null ? null : serverRegistry.getServer(clientConfig.getDefaultHost());
    }
}
