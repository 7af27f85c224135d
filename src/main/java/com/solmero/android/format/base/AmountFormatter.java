/*
 * Builds DecimalFormat settings for plain amounts. buildPattern turns the first AMOUNT range that
 * contains the value, together with the locale's grouping and dividers, into a FormatPattern,
 * which DecimalFormatter then applies. getInstance lazily creates one shared instance.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.FormatType;
import com.solmero.android.format.LocaleConfig;
import com.solmero.android.format.RangeConfig;

import java.util.Set;

/**
 * 金额格式化器: 使用金额格式初始化格式化对象.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AmountFormatter<F extends FormatConfig> extends DecimalFormatter {

    private static AmountFormatter instance;

    public static AmountFormatter getInstance() {
        if (instance == null) {
            instance = new AmountFormatter();
        }
        return instance;
    }

    @Override
    protected final Object buildPattern(Number value, FormatConfig config) {

        FormatPattern formatPattern = new FormatPattern();

        final LocaleConfig localeConfig = config.localeConfig;
        final int groupCount = localeConfig.groupCount;

        // 获取到匹配的模式
        Set<RangeConfig> ranges = config.getRanges(FormatType.AMOUNT);
        // The first range in the set's iteration order that contains the value wins, and later
        // overlapping ranges are ignored.
        for (RangeConfig rangeConfig : ranges) {
            if (rangeConfig.getRange().contains(value)) {
                formatPattern.pattern = buildNumberPattern(
                        groupCount,
                        localeConfig.groupDivider,
                        localeConfig.decimalDivider,
                        rangeConfig.decimalCount,
                        rangeConfig.maxDecimalCount,
                        rangeConfig.complementWithZero);
                formatPattern.roundingMode = rangeConfig.roundingMode;
                // The explicit fraction limit is the larger of the two counts, so decimalCount 2
                // and maxDecimalCount 4 allow up to 4 fraction digits.
                formatPattern.maxFractionDigits = Math.max(rangeConfig.decimalCount, rangeConfig.maxDecimalCount);
                return formatPattern;
            }
        }
        // With no matching range this returns null, which PatternFormatter.applyFormat turns into
        // an IllegalArgumentException.
        return null;
    }
}
