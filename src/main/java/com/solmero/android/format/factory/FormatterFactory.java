/*
 * Chooses which resolver maps a FormatType to a ValueFormatter, based on whether the caller is a
 * StyledFormatter.
 */
package com.solmero.android.format.factory;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.Formattable;
import com.solmero.android.format.FormatType;
import com.solmero.android.format.ValueFormatter;
import com.solmero.android.format.styled.FormatterRegistry;
import com.solmero.android.format.styled.StyledFormatter;
import com.solmero.android.format.types.FormatTypeResolver;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FormatterFactory {

    /**
     * Holds the resolver used for StyledFormatter callers; both resolvers are static and are
     * created once with the class.
     */
    private static FormatterRegistry amountFormatter = new FormatterRegistry();
    private static FormatTypeResolver defaultFormatter = new FormatTypeResolver();


    /**
     * 获取格式化器
     */
    public static ValueFormatter getFormatter(Formattable formattable, FormatType formatType) {
        // Any Formattable that implements StyledFormatter gets the registry with styled currency
        // and rate formatters; all other callers use the plain FormatTypeResolver.
        return formattable instanceof StyledFormatter ? amountFormatter.resolve(formatType) : defaultFormatter.resolve(formatType);
    }
}
