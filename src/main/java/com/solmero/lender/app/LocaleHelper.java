/*
 * Fixes the app's locale to simplified Chinese and pushes it into the network and web layers. On
 * first use initLocale loads a cached locale into LocaleHolder, then sets the holder to
 * getLocale(). It then adds an Accept-Language header such as "zh-CN" to Retrofit requests and
 * writes a matching "Accept-Language/zh-CN" entry into the web user agent, replacing an existing
 * entry or appending one. The remaining methods return constants.
 */
package com.solmero.lender.app;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.network.LocaleHolder;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.web.WebControllerActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocaleHelper {

    /**
     * Matches "Accept-Language/" followed by a tag of 2 to 8 letters, a hyphen and a 2-letter or
     * 3-digit region, or by nothing, so a bare "Accept-Language/" is matched and replaced too.
     */
    private static final Pattern ACCEPT_LANGUAGE_PATTERN = Pattern.compile("Accept-Language/(([a-zA-Z]{2,8}-([a-zA-Z]{2}|[0-9]{3}))|.{0})");

    /**
     * 返回当前设置的语言环境。
     *
     * @return 语言环境。
     */
    public static Locale getLocale() {
        // Always simplified Chinese; no setting or cache is read here.
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /**
     * 初始化{@link LocaleHolder}。
     */
    public static void initLocale() {
        Locale locale = LocaleHelper.getLocale();
        // 首次使用时从缓存读取语言设置
        if (LocaleHolder.currentLocale == null) {
            if ((LocaleHolder.currentLocale = (Locale) ObjectCache.readObject(AppContext.getContext(), "languageFilePath")) == null) {
                LocaleHolder.currentLocale = Locale.SIMPLIFIED_CHINESE;
            }
            boolean hasLocale = LocaleHolder.currentLocale != null;
            LocaleHolder.localeLoaded = hasLocale;
            if (hasLocale) {
                LocaleHolder.setLocale(LocaleHolder.currentLocale);
            } else {
                LocaleHolder.currentLocale = Locale.getDefault();
            }
        }
        new StringBuilder("init locale: ").append(LocaleHolder.currentLocale);
        // The holder is then set to getLocale() whatever was loaded above, so the fixed locale
        // wins over the cached one.
        LocaleHolder.setLocale(locale);

        // Joins language and country, so simplified Chinese gives "zh-CN".
        String acceptLanguage = String.format("%1$s-%2$s", locale.getLanguage(), locale.getCountry());
        RetrofitProvider.addHeader("Accept-Language", acceptLanguage);//加到header中

        String acceptLanguageEntry = String.format("Accept-Language/%1$s", acceptLanguage);
        String userAgent = WebControllerActivity.getUserAgent();
        // An empty user agent becomes just the entry with a leading space, for example "
        // Accept-Language/zh-CN".
        if (StringUtils.isEmpty(userAgent)) {
            userAgent = String.format(" %1$s", acceptLanguageEntry);
        } else {
            Matcher matcher = ACCEPT_LANGUAGE_PATTERN.matcher(userAgent);
            // Only the first match is replaced. For example, "Mozilla/5.0 Accept-Language/en-US"
            // becomes "Mozilla/5.0 Accept-Language/zh-CN". The replacement has no "$" or
            // backslash, so appendReplacement copies it literally.
            if (matcher.find()) {
                StringBuffer stringBuffer = new StringBuffer(userAgent.length() + 16);
                matcher.appendReplacement(stringBuffer, acceptLanguageEntry);
                matcher.appendTail(stringBuffer);
                userAgent = stringBuffer.toString();
            } else {
                // With no existing entry, the new one is appended after a space.
                userAgent = String.format("%1$s %2$s", userAgent, acceptLanguageEntry);
            }
        }
        WebControllerActivity.setUserAgent(userAgent);//添加到userAgent
    }

    /**
     * 本地化处理功能是否启用。
     *
     * @return true：启用。
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 查看系统是否支持本地化。
     *
     * @return true：支持。
     */
    public static boolean isSupported() {
        return true;
    }
}
