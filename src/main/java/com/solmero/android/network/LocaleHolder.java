package com.solmero.android.network;

import java.util.Locale;

/**
 * The locale the app shows server messages in. currentLocale is the one read from the cache at
 * start; locale is the one in use.
 */
public final class LocaleHolder {
    public static volatile Locale locale = Locale.SIMPLIFIED_CHINESE;
    public static volatile Locale currentLocale;
    public static volatile boolean localeLoaded;

    private LocaleHolder() {
    }

    public static void setLocale(Locale newLocale) {
        if (newLocale != null) {
            locale = newLocale;
        }
    }
}
