/*
 * Provides BigDecimal comparisons and arithmetic that read a null operand as zero, plus a division
 * that rounds half up to a given scale. Each comparison checks reference identity first, so two
 * nulls or the same object settle the result at once. After that at most one argument is null, and
 * it is replaced by BigDecimal.ZERO before compareTo runs. divide reuses isEqual to detect a zero
 * divisor.
 */
package com.solmero.android.util.extra;

import java.math.BigDecimal;

/**
 * Math helper methods for {@link BigDecimal}.
 */
public final class BigDecimalUtils {
    /**
     * number1 == number2
     */
    public static boolean isEqual(BigDecimal number1, BigDecimal number2) {
        // With one null, e.g. isEqual(null, 0.00), the null becomes zero and compareTo ignores
        // scale, so the result is true.
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            return number1.compareTo(number2) == 0;
        }
        return true;
    }

    public static boolean isNotEqual(BigDecimal number1, BigDecimal number2) {
        return !isEqual(number1, number2);
    }

    /**
     * number1 > number2
     */
    public static boolean isGreaterThan(BigDecimal number1, BigDecimal number2) {
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            return number1.compareTo(number2) > 0;
        }
        // Identical references, both null included, are never strictly greater.
        return false;
    }

    /**
     * number1 >= number2
     */
    public static boolean isGreaterOrEqual(BigDecimal number1, BigDecimal number2) {
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            return number1.compareTo(number2) >= 0;
        }
        // Identical references, both null included, satisfy the inclusive comparison.
        return true;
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
     * number1 <= number2
     */
    public static boolean isLessOrEqual(BigDecimal number1, BigDecimal number2) {
        if (number1 != number2) {
            if (number1 == null) {
                number1 = BigDecimal.ZERO;
            } else if (number2 == null) {
                number2 = BigDecimal.ZERO;
            }
            return number1.compareTo(number2) <= 0;
        }
        return true;
    }

    public static double toDouble(BigDecimal number) {
        // Null maps to 0.0, and doubleValue rounds values that carry more digits than a double can
        // hold.
        return number == null ? 0 : number.doubleValue();
    }

    /**
     * number1 - number2
     */
    public static BigDecimal subtract(BigDecimal number1, BigDecimal number2) {
        if (number1 == null) {
            number1 = BigDecimal.ZERO;
        }
        if (number2 == null) {
            number2 = BigDecimal.ZERO;
        }
        return number1.subtract(number2);
    }

    /**
     * number1 * number2
     */
    public static BigDecimal multiply(BigDecimal number1, BigDecimal number2) {
        // multiply(null, x) gives zero; the scale of the product is the sum of the two operands'
        // scales.
        if (number1 == null) {
            number1 = BigDecimal.ZERO;
        }
        if (number2 == null) {
            number2 = BigDecimal.ZERO;
        }
        return number1.multiply(number2);
    }

    /**
     * number1 / number2
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, int scale) {
        // A null divisor is rejected here instead of being read as zero like the other operands.
        if (divisor == null) {
            throw new IllegalArgumentException("divisor == null");
        }
        // isEqual compares by value, so 0.00 and -0.0 are caught as zero as well.
        if (isEqual(divisor, BigDecimal.ZERO)) {
            throw new IllegalArgumentException("divisor == 0");
        }
        if (dividend == null) {
            dividend = BigDecimal.ZERO;
        }
        // Keeps scale digits after the point and rounds ties away from zero, e.g. 2 / 3 at scale 2
        // gives 0.67 and 1 / 8 at scale 2 gives 0.13.
        return dividend.divide(divisor, scale, BigDecimal.ROUND_HALF_UP);
    }

}
