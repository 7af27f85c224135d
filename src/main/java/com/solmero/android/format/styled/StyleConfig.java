/*
 * A FormatConfig that adds a text size and color for the symbol in styled output and keeps the
 * Android Context used to read the currency symbol resource. The builders returned by newBuilder
 * and builder wrap this same config, and StyleConfigBuilder writes its textSize and textColor back
 * into it on build. copy and clone both produce a new StyleConfig with copied range sets.
 */
package com.solmero.android.format.styled;

import android.content.Context;

import com.solmero.android.format.BuilderTarget;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.LocaleConfig;
import com.solmero.android.format.R;
import com.solmero.android.format.RangeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * <p>
 * 样式配置
 * </p>
 */
public final class StyleConfig extends FormatConfig {

    private Context context;

    /**
     * Sets the symbol's text size for AbsoluteSizeSpan; zero or less means no size span. textColor
     * below is applied as a ForegroundColorSpan only when it is zero or less. This covers opaque
     * ARGB colors such as 0xFFFF0000, which are negative as Java ints, while the default 1 means
     * no coloring.
     */
    protected int textSize;

    // 大于 0 时不为符号着色
    protected int textColor = 1;

    @Override
    public final FormatConfig.ConfigBuilder newBuilder() {
        return createBuilder();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyConfig();
    }

    @Override
    public final FormatConfig copy() {
        return copyConfig();
    }

    @Override
    public final BuilderTarget builder() {
        return createBuilder();
    }

    /**
     * Starts from a copy of LocaleConfig.CHINA and takes the currency symbol from the app's string
     * resources.
     */
    StyleConfig(Context context) {
        super();
        this.context = context;
        // modify the settings for currency symbol set
        this.localeConfig = LocaleConfig.CHINA.copy();
        final LocaleConfig.LocaleConfigBuilder builder = localeConfig.newBuilder();
        builder.currencySymbol = context.getString(R.string.lender4_format_currency_symbol);
        // The builder's fields, including the resource symbol, are written into the builder's
        // target config only when it has one.
        if (builder.config != null) {
            LocaleConfig.setCurrencySymbol(builder.config, builder.currencySymbol);
            LocaleConfig.setCurrencySymbolPosition(builder.config, builder.currencySymbolPosition);
            LocaleConfig.setGroupDivider(builder.config, builder.groupDivider);
            LocaleConfig.setDecimalDivider(builder.config, builder.decimalDivider);
            LocaleConfig.setGroupCount(builder.config, builder.groupCount);
        }
    }

    public final int getTextSize() {
        return textSize;
    }


    public final int getTextColor() {
        return textColor;
    }

    private StyleConfigBuilder createBuilder() {
        return new StyleConfigBuilder<>(this, this);
    }

    private StyleConfig copyConfig() {
        // Building through the constructor re-reads the symbol resource, but localeConfig is
        // overwritten further down.
        StyleConfig newConfig = new StyleConfig(context);
        newConfig.dateFlags = dateFlags;

        // The copy gets its own new TreeSets filled with RangeConfig copies. The put casts
        // rangeConfigs to HashMap, so the new config's map must be a HashMap at runtime.
        for (Map.Entry entry : rangeConfigs.entrySet()) {
            Set<RangeConfig> set = new TreeSet<>();
            for (RangeConfig config : (Set<RangeConfig>) entry.getValue()) {
                set.add(config.copy());
            }
            ((HashMap) newConfig.rangeConfigs).put(entry.getKey(), set);
        }

        // The LocaleConfig is shared by reference rather than copied, so changes made through
        // either config are visible in both.
        newConfig.localeConfig = localeConfig;

        newConfig.textSize = textSize;
        newConfig.textColor = textColor;

        newConfig.withSymbol = withSymbol;
        return newConfig;
    }

    public static final class StyleConfigBuilder<T> extends ConfigBuilder<StyleConfig, T> {

        protected int textColor = 1;
        protected int textSize;

        /**
         * Starts from the config's current size and color, so a build with no changes keeps them.
         */
        public StyleConfigBuilder(StyleConfig config, T t) {
            super(config, t);
            textSize = config.getTextSize();
            textColor = config.getTextColor();
        }


        /**
         * Writes textSize and textColor into the config before the base build runs.
         */
        @Override
        public final T build() {
            if (config != null) {
                config.textSize = textSize;
                config.textColor = textColor;
            }
            return super.build();
        }
    }
}
