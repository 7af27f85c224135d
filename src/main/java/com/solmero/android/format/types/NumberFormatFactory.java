/*
 * Three static entry points that each wrap a Number in a new NumberFormattable; they differ only
 * in their declared return type.
 */
package com.solmero.android.format.types;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.Formattable;
import com.solmero.android.format.NumberFormattable;

public final class NumberFormatFactory {
    /**
     * Returns the same kind of object as of and from, typed as the Formattable interface.
     */
    public static Formattable<FormatConfig, NumberFormattable> create(Number value) {
        return new NumberFormattable(value);
    }

    public static NumberFormattable of(Number value) {
        return new NumberFormattable(value);
    }

    public static NumberFormattable from(Number value) {
        return new NumberFormattable(value);
    }
}
