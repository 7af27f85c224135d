/*
 * Compares doubles with Double.compare and does add, subtract, multiply and divide through
 * BigDecimal values built from each number's decimal string, so results follow the printed digits
 * and not the binary approximations. Division goes through BigDecimalUtils.divide at scale 20 with
 * half-up rounding and then converts back to double. The numbered variants forward to the plain
 * arithmetic methods.
 */
package com.solmero.android.util.extra;

import java.math.BigDecimal;

/**
 * Math helper methods for {@code double}.
 */
public final class DoubleMath {
    /**
     * number1 == number2
     */
    public static boolean isEqual(double number1, double number2) {
        // Unlike ==, Double.compare treats NaN as equal to itself and above every other value, and
        // -0.0 as less than 0.0.
        return Double.compare(number1, number2) == 0;
    }

    /**
     * number1 > number2
     */
    public static boolean isGreaterThan(double number1, double number2) {
        return Double.compare(number1, number2) > 0;
    }

    /**
     * number1 >= number2
     */
    public static boolean isGreaterOrEqual(double number1, double number2) {
        return Double.compare(number1, number2) >= 0;
    }

    /**
     * number1 < number2
     */
    public static boolean isLessThan(double number1, double number2) {
        return Double.compare(number1, number2) < 0;
    }

    /**
     * number1 <= number2
     */
    public static boolean isLessOrEqual(double number1, double number2) {
        return Double.compare(number1, number2) <= 0;
    }

    public static BigDecimal toBigDecimal(double num) {
        // Double.toString gives the shortest decimal that round-trips, so 0.1 becomes exactly 0.1
        // and not the long binary expansion new BigDecimal(0.1) would hold.
        return new BigDecimal(Double.toString(num));
    }

    /**
     * Calculates with {@link java.math.BigDecimal}.
     */
    public static double add(double num1, double num2) {
        // A NaN or infinite argument makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigNum1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigNum2 = new BigDecimal(Double.toString(num2));
        // e.g. add(0.1, 0.2) gives 0.3, while plain 0.1 + 0.2 gives 0.30000000000000004.
        return bigNum1.add(bigNum2).doubleValue();
    }

    /**
     * Calculates with {@link java.math.BigDecimal}.
     */
    public static double subtract(double num1, double num2) {
        BigDecimal bigNum1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigNum2 = new BigDecimal(Double.toString(num2));
        return bigNum1.subtract(bigNum2).doubleValue();
    }

    /**
     * Calculates with {@link java.math.BigDecimal}.
     */
    public static double multiply(double num1, double num2) {
        BigDecimal bigNum1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigNum2 = new BigDecimal(Double.toString(num2));
        return bigNum1.multiply(bigNum2).doubleValue();
    }

    /**
     * Calculates with {@link java.math.BigDecimal}.
     */
    public static double divide(double dividend, double divisor) {
        // Since Double.compare separates -0.0 from 0D, a divisor of -0.0 passes this check, but
        // BigDecimalUtils.divide still rejects it as zero.
        if (DoubleMath.isEqual(divisor, 0D)) {
            throw new IllegalArgumentException("divisor == 0");
        }

        BigDecimal bigDividend = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDivisor = new BigDecimal(Double.toString(divisor));
        // Scale 20 keeps twenty decimal places, e.g. 1 / 3 becomes 0.33333333333333333333 before
        // doubleValue rounds it to the nearest double.
        return BigDecimalUtils.divide(bigDividend, bigDivisor, 20).doubleValue();
    }

    public static double add2(double num1, double num2) { return add(num1, num2); }
    public static double subtract4(double num1, double num2) { return subtract(num1, num2); }
    public static double multiply3(double num1, double num2) { return multiply(num1, num2); }
}
