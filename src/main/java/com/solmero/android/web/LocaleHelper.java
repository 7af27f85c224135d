/*
 * Reads the current locale from a Resources configuration, and falls back to the JVM default when
 * no Resources are given. From API 24 on it takes the first entry of the configuration's locale
 * list, which supersedes the single locale field. Earlier versions read that field.
 */
package com.solmero.android.web;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

final class LocaleHelper {
    // 获取 Locale
    public static Locale getLocale(Resources resources) {
        Locale locale;
        if (resources == null) {
            locale = Locale.getDefault();
        } else {
            Configuration config = resources.getConfiguration();
            if (config == null) {
                locale = Locale.getDefault();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = config.getLocales().get(0);
            } else {
                locale = config.locale;
            }
        }

        return locale;
    }
}
