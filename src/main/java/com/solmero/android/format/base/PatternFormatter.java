/*
 * Template for pattern-driven formatters. applyFormat asks buildPattern for a pattern object of
 * type D for the given value and config, then passes it to applyPattern2 to configure the cached
 * Format.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;

import java.text.Format;

/**
 * 基于模式化的数字格式化器
 *
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class PatternFormatter<T extends Format, F extends FormatConfig, D> extends AbstractFormatter<T, F> {


    @Override
    protected final void applyFormat(T format, Number value, F config) {

        D pattern = buildPattern(value, config);
        if (pattern == null) {
            // A null pattern, for example when no range covers the value, stops formatting; the
            // message is the value and the config concatenated.
            throw new IllegalArgumentException("" + value + "" + config);
        }
        applyPattern2(format, pattern);
    }

    protected abstract D buildPattern(Number value, F config);

    protected abstract void applyPattern2(T format, D pattern);
}
