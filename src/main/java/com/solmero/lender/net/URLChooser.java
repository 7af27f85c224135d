package com.solmero.lender.net;

import com.solmero.android.common.UrlHelper;

/**
 * The www server the older screens' links and requests go to: the one of the current environment.
 */
public final class URLChooser {

    private URLChooser() {
    }

    /** The environment is applied by the app configurator; nothing is left to choose here. */
    public static void init() {
    }

    /** The server's root url, ending with "/". */
    public static String getBaseUrl() {
        return UrlHelper.getBaseUrl();
    }

    /** The full url of a path on the server. */
    public static String buildUrl(String path) {
        return unnamed.UrlBuilder.buildUrl(path);
    }

    /** The older settings' server kinds; every one is reached through the one server setting. */
    public enum BaseURLType {
        Development, Product, Demo, WwwDemo, WwwDev
    }

    private static volatile BaseURLType baseURLType = BaseURLType.Product;

    public static BaseURLType getBaseURLType() {
        return baseURLType;
    }

    public static void setBaseURLType(BaseURLType type) {
        baseURLType = type;
    }
}
