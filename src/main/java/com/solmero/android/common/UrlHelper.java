package com.solmero.android.common;

/**
 * Resolves the paths the app keeps in its resources against the www server of the current
 * environment. baseUrl ends with "/" and is set whenever the environment is applied.
 */
public final class UrlHelper {
    public static volatile String baseUrl = "https://www.lendingsite.example/";

    private UrlHelper() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String resolveUrl(String path) {
        return resolve(baseUrl, path);
    }

    /**
     * A full url (with a scheme) is returned as given; a path, with or without its leading "/",
     * is put under baseUrl (a server address).
     */
    public static String resolve(String baseUrl, String path) {
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        if (path.contains("://")) {
            return path;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
