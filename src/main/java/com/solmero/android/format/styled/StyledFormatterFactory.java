/*
 * Creates a new StyledNumberFormatter for each context and value; nothing is cached.
 */
package com.solmero.android.format.styled;

import android.content.Context;

/**
 * <p>
 * 指定样式和颜色的格式化器生成工厂
 * </p>
 */
public final class StyledFormatterFactory {

    public static StyledFormatter create(Context context, Number value) {
        return new StyledNumberFormatter(context, value);
    }
}
