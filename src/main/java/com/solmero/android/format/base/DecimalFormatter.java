/*
 * Shared base for amount, currency and percent formatting. Subclasses produce a FormatPattern, and
 * applyPattern2 loads it into the cached DecimalFormat. buildNumberPattern turns grouping and
 * decimal settings into DecimalFormat pattern text.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * 基于数图格式的数字格式化器
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class DecimalFormatter<F extends FormatConfig> extends PatternFormatter {


    @Override
    protected final void applyPattern2(Format format, Object patternObj) {
        DecimalFormat decimalFormat = (DecimalFormat) format;
        FormatPattern pattern = (FormatPattern) patternObj;
        decimalFormat.applyPattern(pattern.pattern);
        // The rounding mode and fraction limit are set after applyPattern, which derives its own
        // fraction limits from the pattern, so these explicit values are the ones that take
        // effect.
        decimalFormat.setRoundingMode(pattern.roundingMode);
        decimalFormat.setMaximumFractionDigits(pattern.maxFractionDigits);
    }

    /**
     * 快速基于模板拼一段数字的模式. 并不做完全校验, 只确保能够使用而不报错.
     *
     * @param groupCount        组技术
     * @param decimalCount      小数位数
     * @param groupDivider      分组符号
     * @param decimalSeparator  小数点
     * @param maxDecimalCount   最大小数位数
     * @param complementWithZro 剩余小数位用零补齐
     * @return 返回一段数值模式
     */
    public static String buildNumberPattern(int groupCount, CharSequence groupDivider, CharSequence decimalSeparator, int decimalCount, int maxDecimalCount, boolean complementWithZro) {

        StringBuilder builder = new StringBuilder();

        // 组 + 组分割符号
        if (groupCount != 0) {
            // Because repeat yields count + 1 copies, groupCount 3 gives "###", the divider, "##"
            // and "0", which is "###,##0" with a comma divider.
            builder.append(repeat("#", groupCount - 1));
            builder.append(groupDivider);
            builder.append(repeat("#", groupCount - 2));
            builder.append("0");
        } else {
            builder.append("0");
        }


        // 小数点 + 小数位

        if (decimalCount > 0) {
            builder.append(decimalSeparator);
            // decimalCount 2 adds the separator and two digits: "00" when complementWithZro is
            // true, otherwise "##".
            builder.append(repeat(complementWithZro ? "0" : "#", decimalCount - 1));
        }

        // Adds optional digits up to maxDecimalCount. With decimalCount 2 and maxDecimalCount 4,
        // repeat("#", 1) adds "##", giving "###,##0.00##".
        if (maxDecimalCount > decimalCount) {
            builder.append(repeat("#", maxDecimalCount - decimalCount - 1));
        }
        return builder.toString();
    }

    @Override
    protected final Format createFormat() {
        return new DecimalFormat();
    }
}
