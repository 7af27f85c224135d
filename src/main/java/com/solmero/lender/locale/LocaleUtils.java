/*
 * Returns the primary locale of a Resources configuration. On Android N and later it reads the
 * first entry of the locale list; on earlier versions it reads the single locale field.
 */
package com.solmero.lender.locale;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Locale related utils.
 */
public final class LocaleUtils {

    /**
     * 获取指定Resources的Locale。
     * @param resources  指定的Resources
     * @return Locale
     */
    public static Locale getLocale(Resources resources) {
        final Locale locale;
        // Either a null Resources or a null configuration falls back to Locale.getDefault().
        if (resources == null) {
            locale = Locale.getDefault();
        } else {
            final Configuration config = resources.getConfiguration();
            if (config == null) {
                locale = Locale.getDefault();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = config.getLocales().get(0);
                } else {
                    locale = config.locale;
                }
            }
        }
        return locale;
    }
}
