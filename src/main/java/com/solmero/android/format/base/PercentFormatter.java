/*
 * Formats rates as percentages. buildPattern builds the number pattern from the first RATE range
 * that contains the value and appends a percent sign. In a DecimalFormat pattern that sign
 * multiplies the value by 100, so 0.1234 with "0.00%" prints "12.34%". format can then strip the
 * sign again.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.FormatType;
import com.solmero.android.format.LocaleConfig;
import com.solmero.android.format.RangeConfig;

import java.util.Set;

/**
 * 针对百分比的格式化器
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PercentFormatter<F extends FormatConfig> extends DecimalFormatter {

    private static PercentFormatter instance;

    public static PercentFormatter getInstance() {
        if (instance == null) {
            instance = new PercentFormatter();
        }
        return instance;
    }

    public static final CharSequence PERCENT_SIGN = "%";

    @Override
    public CharSequence format(Number value, FormatConfig config) {
        CharSequence sequence = super.format(value, (F) config);
        if (!config.isWithSymbol()) {
            // Without the symbol, the last character is dropped. The output ends with the percent
            // sign because the pattern does, and the value stays multiplied by 100, so 0.1234
            // gives "12.34".
            return sequence.subSequence(0, sequence.length() - 1);
        }
        return sequence;
    }

    @Override
    protected final Object buildPattern(Number value, FormatConfig config) {

        FormatPattern pattern = new FormatPattern();

        String patternStr = null;

        final LocaleConfig localeConfig = config.localeConfig;
        final int groupCount = localeConfig.groupCount;

        // 获取到匹配的模式
        Set<RangeConfig> ranges = config.getRanges(FormatType.RATE);
        for (RangeConfig range : ranges) {
            if (range.getRange().contains(value)) {
                patternStr = buildNumberPattern(
                        groupCount,
                        localeConfig.groupDivider,
                        localeConfig.decimalDivider,
                        range.decimalCount,
                        range.maxDecimalCount,
                        range.complementWithZero
                );
                pattern.roundingMode = range.roundingMode;
                pattern.maxFractionDigits = Math.max(range.decimalCount, range.maxDecimalCount);
                break;
            }
        }

        if (patternStr == null) {
            return null;
        }

        // The sign is appended only after a range matched; with no match, null is returned above
        // and PatternFormatter throws.
        pattern.pattern = patternStr + PERCENT_SIGN;
        return pattern;
    }
}
