/*
 * Compares and subtracts BigDecimal values, reading a null argument as zero so that callers can
 * pass missing amounts straight in.
 */
package com.solmero.android.util.common;

import java.math.BigDecimal;

/**
 * Math helper methods for {@link java.math.BigDecimal}.
 */
public final class DecimalMath {
    /**
     * number1 > number2
     */
    public static boolean isGreaterThan(BigDecimal number1, BigDecimal number2) {
        // The same reference, including two nulls, counts as equal, so the strict comparison is
        // false; past this check at most one side can be null, and it becomes zero.
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            // compareTo ignores scale, so 1.0 and 1.00 are equal here and neither is greater.
            return number1.compareTo(number2) > 0;
        }
        return false;
    }

    /**
     * number1 < number2
     */
    public static boolean isLessThan(BigDecimal number1, BigDecimal number2) {
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            return number1.compareTo(number2) < 0;
        }
        return false;
    }

    /**
     * number1 - number2
     */
    public static BigDecimal subtract(BigDecimal number1, BigDecimal number2) {
        // Null on either side counts as zero, e.g. subtract(null, 2) gives -2.
        if (number1 == null) {
            number1 = BigDecimal.ZERO;
        }
        if (number2 == null) {
            number2 = BigDecimal.ZERO;
        }
        return number1.subtract(number2);
    }

}
