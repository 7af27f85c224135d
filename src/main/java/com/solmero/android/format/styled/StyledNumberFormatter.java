/*
 * Binds one Number to a StyleConfig and formats it as an amount, a date or a rate. The constructor
 * builds the StyleConfig from the default range configs and a locale config chosen from the device
 * locale. Each format method asks FormatterFactory for a formatter, and because this class is a
 * StyledFormatter, the styled registry is used. newBuilder and builder let callers change size,
 * color and other settings on that same config.
 */
package com.solmero.android.format.styled;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.solmero.android.format.BuilderTarget;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.FormatType;
import com.solmero.android.format.LocaleConfig;
import com.solmero.android.format.ValueFormatter;
import com.solmero.android.format.factory.FormatterFactory;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * <p>
 * 指定样式和颜色的格式化器实现类.
 * </p>
 */
public final class StyledNumberFormatter implements StyledFormatter {
    private Number number;
    private StyleConfig config;
    private WeakReference<Context> contextRef;

    public StyledNumberFormatter(Context context, Number value) {
        super();
        this.number = value;
        this.contextRef = new WeakReference<>(context);
        final Context refContext = this.contextRef.get();
        FormatConfig formatConfig = FormatConfig.createDefault();
        StyleConfig styledConfig = new StyleConfig(refContext);
        // The ranges map is taken by reference from the default config, not copied.
        styledConfig.rangeConfigs = formatConfig.rangeConfigs;

        // 根据当前语言环境选择本地化配置
        Resources res = refContext.getResources();
        Configuration config = res.getConfiguration();
        if (config == null) {
            Locale.getDefault();
        }
        Locale currentLocale;
        // From Android N onward, the primary locale is the first entry of the locale list; older
        // versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = config.getLocales().get(0);
        } else {
            currentLocale = config.locale;
        }
        if (currentLocale != null) {
            // Only an exact Locale.CHINA selects LocaleConfig.CHINA; any other locale gets
            // CHINA_PREFIX. This replaces the localeConfig reference set in the StyleConfig
            // constructor, which stays only when no locale is found.
            styledConfig.localeConfig = currentLocale.equals(Locale.CHINA) ? LocaleConfig.CHINA : LocaleConfig.CHINA_PREFIX;
        }
        this.config = styledConfig;
    }

    @Override
    public final StyleConfig.StyleConfigBuilder<StyledFormatter> newBuilder() {
        return new StyleConfig.StyleConfigBuilder<>(config, this);
    }

    @Override
    public final CharSequence formatAmount() {
        // FormatterRegistry does not override AMOUNT, so this uses the plain resolver's formatter
        // with the StyleConfig.
        ValueFormatter formatter = FormatterFactory.getFormatter(this, FormatType.AMOUNT);
        return formatter.format(number, config);
    }

    @Override
    public final CharSequence formatDate() {
        ValueFormatter formatter = FormatterFactory.getFormatter(this, FormatType.DATE);
        // The same number is used as the date value, and DATE is resolved by the plain resolver.
        return formatter.format(number, config);
    }

    @Override
    public final CharSequence formatRate() {
        ValueFormatter formatter = FormatterFactory.getFormatter(this, FormatType.RATE);
        // RATE resolves to the StyledPercentFormatter singleton.
        return formatter.format(number, config);
    }

    @Override
    public final FormatConfig getConfig() {
        return config;
    }

    @Override
    public final StyleConfig.StyleConfigBuilder<StyledFormatter> builder() {
        return newBuilder();
    }
}
