package com.solmero.android.datasource.http;

import android.net.Uri;

import retrofit2.Retrofit;

/**
 * A server the app talks to, registered under its name, with one host per environment. Its urls
 * follow the environment the registry applied last.
 */
public abstract class HttpServer {
    public final String name;
    public final EnvironmentBase[] environments;
    public final ServerConfigProvider serverConfigProvider;
    /**
     * Supplies the User-Agent params; none by default.
     */
    public HttpConfigProvider httpConfigProvider;

    private volatile int environment = 1;
    private ServerConfig serverConfig;

    public HttpServer(String name, EnvironmentBase[] environments, ServerConfigProvider serverConfigProvider) {
        this.name = name;
        this.environments = environments != null ? environments : new EnvironmentBase[0];
        this.serverConfigProvider = serverConfigProvider;
    }

    public final String getName() {
        return name;
    }

    public String getScheme() {
        return "https";
    }

    /**
     * Path under the host that every url of this server starts with, e.g. "/gw/api"; "" for none.
     */
    public String getPath() {
        return "";
    }

    /**
     * Adds the params sent as headers with each request.
     */
    public void onPrepareParams(HttpParams params) {
    }

    public final HttpParams buildParams() {
        HttpParams params = new HttpParams();
        onPrepareParams(params);
        return params;
    }

    public final int getEnvironment() {
        return environment;
    }

    final void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * The host of the given environment; the first one listed when the server has no such
     * environment.
     */
    public final String getHost(int environment) {
        for (EnvironmentBase base : environments) {
            if (base.getEnvironment() == environment) {
                return base.getHost();
            }
        }
        return environments.length > 0 ? environments[0].getHost() : name;
    }

    public final String getHost() {
        return getHost(environment);
    }

    /**
     * scheme://host/path of the environment, without a trailing slash.
     */
    public final String getBaseUrl(int environment) {
        String path = getPath();
        if (path == null || path.isEmpty() || "/".equals(path)) {
            path = "";
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return getScheme() + "://" + getHost(environment) + path;
    }

    public final String getBaseUrl() {
        return getBaseUrl(environment);
    }

    public final String getDefaultUrl() {
        return getBaseUrl(environment);
    }

    public final String buildUrlForPath(int environment, String path) {
        String base = getBaseUrl(environment);
        if (path == null || path.isEmpty()) {
            return base;
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public final String buildUrlForPath(String path) {
        return buildUrlForPath(environment, path);
    }

    public final String buildUrl(String path) {
        return buildUrlForPath(environment, path);
    }

    public final String getUrl() {
        return getBaseUrl();
    }

    public final String getUrl(String path) {
        return buildUrlForPath(environment, path);
    }

    /**
     * The base url of this server (the www server for its callers).
     */
    public final String getWwwHost() {
        return getBaseUrl();
    }

    /**
     * The home page of this server (the forum's, for the forum server).
     */
    public final String getForumUrl() {
        return getBaseUrl() + "/";
    }

    /**
     * The home page of this server (the store's invest page, for the store server).
     */
    public final String getInvestUrl() {
        return getBaseUrl() + "/";
    }

    /**
     * The bank callback page of this server that sends the user on to the given path afterwards.
     */
    public final String buildBankCallbackUrl(String callback) {
        return buildUrlForPath("__bank") + "?shCallback=" + Uri.encode("{\"redirectUrl\":\"" + callback + "\"}");
    }

    /**
     * The response handling of this server, read once from its provider.
     */
    public final synchronized ServerConfig getServerConfig() {
        if (serverConfig == null && serverConfigProvider != null) {
            serverConfig = serverConfigProvider.getServerConfig();
        }
        return serverConfig;
    }

    /**
     * The Retrofit of this server for the current environment.
     */
    public final Retrofit getRetrofit() {
        HttpContext context = HttpContext.instance;
        if (context == null || context.retrofitFactory == null) {
            throw new IllegalStateException("http context not started");
        }
        return context.retrofitFactory.getRetrofit(this);
    }
}
