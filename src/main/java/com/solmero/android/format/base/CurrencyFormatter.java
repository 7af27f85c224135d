/*
 * Formats currency amounts with the locale's currency symbol. buildPattern builds the number
 * pattern from the first CURRENCY range that contains the value, then places the symbol according
 * to currencySymbolPosition: 1 puts it before the number and 3 puts it after. Position 2 leaves
 * the symbol out of the pattern so that format can swap it in for the decimal divider after
 * formatting. Styled subclasses call this format and add spans to its result.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.FormatType;
import com.solmero.android.format.LocaleConfig;
import com.solmero.android.format.RangeConfig;

import java.util.Set;

/**
 * 货币金额格式化器: 支持货币符号
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CurrencyFormatter<F extends FormatConfig> extends DecimalFormatter {

    private static CurrencyFormatter instance;

    public static CurrencyFormatter getInstance() {
        if (instance == null) {
            instance = new CurrencyFormatter();
        }
        return instance;
    }


    @Override
    public CharSequence format(Number value, FormatConfig config) {
        CharSequence charSequence = super.format(value, (F) config);
        String s = charSequence.toString();
        // For position 2, every decimal divider in the output is replaced by the currency symbol;
        // with "." as the divider, "1,234.50" becomes "1,234", then the symbol, then "50". This
        // replacement runs whether or not isWithSymbol is set.
        if (config.localeConfig.currencySymbolPosition == 2) { // 符号在小数点位置
            s = s.replace(config.localeConfig.decimalDivider, config.localeConfig.currencySymbol);
        }
        return s;
    }

    @Override
    protected final Object buildPattern(Number value, FormatConfig config) {

        FormatPattern formatPattern = new FormatPattern();

        final LocaleConfig localeConfig = config.localeConfig;
        final int groupCount = localeConfig.groupCount;
        final int currencySymbolPosition = localeConfig.currencySymbolPosition;

        String pattern = null;

        // 获取到匹配的模式
        Set<RangeConfig> ranges = config.getRanges(FormatType.CURRENCY);
        for (RangeConfig rangeConfig : ranges) {
            if (rangeConfig.getRange().contains(value)) {
                pattern = buildNumberPattern(
                        groupCount,
                        localeConfig.groupDivider,
                        localeConfig.decimalDivider,
                        rangeConfig.decimalCount,
                        rangeConfig.maxDecimalCount,
                        rangeConfig.complementWithZero);
                formatPattern.roundingMode = rangeConfig.roundingMode;
                formatPattern.maxFractionDigits = Math.max(rangeConfig.decimalCount, rangeConfig.maxDecimalCount);
                break;
            }
        }

        if (pattern == null) {
            return null;
        }

        CharSequence symbol = "";
        // Positions 1 and 3 add the symbol only when isWithSymbol is true; otherwise the pattern
        // is the bare number.
        switch (currencySymbolPosition) {
            case 1:
                symbol = config.isWithSymbol() ? localeConfig.currencySymbol : "";
                formatPattern.pattern = symbol + pattern;
                break;
            case 3:
                symbol = config.isWithSymbol() ? localeConfig.currencySymbol : "";
                formatPattern.pattern = pattern + symbol;
                break;
            // Position 2 and any unknown position keep the bare number pattern here.
            case 2: // 这里不处理，在format之后再处理。
            default:
                formatPattern.pattern = pattern;
        }
        return formatPattern;
    }

}
