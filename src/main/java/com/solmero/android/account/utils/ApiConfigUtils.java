package com.solmero.android.account.utils;

import com.solmero.android.common.UrlHelper;

/**
 * Builds the addresses of the account server from the paths kept in the dr*_config_api_*
 * resources. baseUrl is the server of the current environment and ends with "/"; AppConfigurator
 * sets it whenever the environment is applied.
 */
public final class ApiConfigUtils {
    public static volatile String baseUrl = "https://auth.lendingsite.example/";

    private ApiConfigUtils() {
    }

    /** See UrlHelper.resolve. */
    public static String buildApiUrl(String path) {
        return UrlHelper.resolve(baseUrl, path);
    }

    public static String apiUrl(String path) {
        return buildApiUrl(path);
    }

    public static String getUrl(String path) {
        return buildApiUrl(path);
    }
}
