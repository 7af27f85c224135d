/*
 * Resolver for styled formatting. CURRENCY and RATE map to the shared styled currency and percent
 * formatters, and every other type, including AMOUNT and DATE, goes to the plain
 * FormatTypeResolver.
 */
package com.solmero.android.format.styled;

import com.solmero.android.format.FormatType;
import com.solmero.android.format.ValueFormatter;
import com.solmero.android.format.types.FormatTypeResolver;

/**
 * <p>
 * 格式化器注册
 * </p>
 */
public final class FormatterRegistry extends FormatTypeResolver {

    @Override
    public final ValueFormatter resolve(FormatType formatType) {
        switch (formatType) {
            case CURRENCY:
                return StyledCurrencyFormatter.getInstance2();
            case RATE:
                return StyledPercentFormatter.getInstance3();
        }
        return super.resolve(formatType);
    }
}
