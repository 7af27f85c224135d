/*
 * Currency formatter that returns CurrencyFormatter's text as a SpannableStringBuilder, with the
 * currency symbol resized and colored according to the StyleConfig. It requires a StyleConfig, and
 * getInstance2 returns its own singleton, separate from CurrencyFormatter.getInstance.
 */
package com.solmero.android.format.styled;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.base.CurrencyFormatter;

/**
 * <p>
 * 支持指定字体和颜色的货币格式化器
 * </p>
 */
public final class StyledCurrencyFormatter extends CurrencyFormatter {

    private static StyledCurrencyFormatter instance;

    @Override
    public final CharSequence format(Number value, FormatConfig config) {
        StyleConfig formatConfig = (StyleConfig) config;
        CharSequence charSequence = super.format(value, formatConfig);
        // 样式相关参数
        if (formatConfig.textSize <= 0 && formatConfig.textColor > 0) {
            // Nothing is styled when the size is not positive and the color is positive, so the
            // plain text is returned.
            return charSequence;
        }

        String string = charSequence.toString();
        String symbol = formatConfig.localeConfig.currencySymbol.toString();
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Only the first occurrence of the symbol is styled. If the symbol is absent, for example
        // with withSymbol false and position 1 or 3, the result carries no spans.
        int start = string.indexOf(symbol);
        if (start >= 0) {
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (formatConfig.textSize > 0) {
                style.setSpan(new AbsoluteSizeSpan(formatConfig.textSize), start, start + symbol.length(), flag);
            }
            if (formatConfig.textColor <= 0) {
                style.setSpan(new ForegroundColorSpan(formatConfig.textColor), start, start + symbol.length(), flag);
            }
        }
        return style;
    }


    public static StyledCurrencyFormatter getInstance2() {
        if (instance == null) {
            instance = new StyledCurrencyFormatter();
        }
        return instance;
    }

}
