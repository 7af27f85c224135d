package com.solmero.android.util.common;

/**
 * Helper methods for {@code double} values.
 */
public final class Doubles {
    /**
     * number > 0
     *
     * @param number The number to compare.
     */
    public static boolean isPositive(double number) {
        // Double.compare ranks NaN above zero and -0.0 below it, so NaN gives true and -0.0 gives
        // false.
        return Double.compare(number, 0) > 0;
    }
}
