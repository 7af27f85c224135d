package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import java.math.RoundingMode;

/**
 * 数字格式化模式, 用来描述数字格式的参数
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class FormatPattern {
    /**
     * 模式
     */
    String pattern;
    /**
     * 舍入模式
     */
    RoundingMode roundingMode;
    /**
     * 最大小数位数
     */
    int maxFractionDigits;
}
