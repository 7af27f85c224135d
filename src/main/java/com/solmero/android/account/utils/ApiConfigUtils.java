package com.solmero.android.account.utils;

/**
 * Builds the addresses of the account server from the paths kept in the dr*_config_api_*
 * resources. baseUrl is the server of the current environment and ends with "/"; AppConfigurator
 * sets it whenever the environment is applied.
 */
public final class ApiConfigUtils {
    public static volatile String baseUrl = "https://auth.lendingsite.example/";

    private ApiConfigUtils() {
    }

    /**
     * A full url (with a scheme) is returned as given; a path, with or without its leading "/",
     * is put under baseUrl.
     */
    public static String buildApiUrl(String path) {
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        if (path.contains("://")) {
            return path;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static String apiUrl(String path) {
        return buildApiUrl(path);
    }

    public static String getUrl(String path) {
        return buildApiUrl(path);
    }
}
