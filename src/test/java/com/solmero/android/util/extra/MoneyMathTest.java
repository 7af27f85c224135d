/*
 * Pins how BigDecimalUtils treats null, scale and rounding, and that DoubleMath's arithmetic works
 * on the decimal text of doubles, while its equality check compares the raw doubles.
 */
package com.solmero.android.util.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Amounts are compared ignoring scale with null as zero, and double arithmetic goes through the
 * decimal strings, so 0.1 + 0.2 is 0.3.
 */
public class MoneyMathTest {

    @Test
    public void bigDecimalsCompareByValueWithNullAsZero() {
        assertTrue(BigDecimalUtils.isEqual(new BigDecimal("2.0"), new BigDecimal("2.00")));
        assertTrue(BigDecimalUtils.isEqual(null, BigDecimal.ZERO));
        assertTrue(BigDecimalUtils.isGreaterThan(null, new BigDecimal("-1")));
        assertFalse(BigDecimalUtils.isLessThan(null, null));
        assertTrue(BigDecimalUtils.isLessOrEqual(new BigDecimal("1.5"), new BigDecimal("1.50")));
        assertEquals(new BigDecimal("-5"), BigDecimalUtils.subtract(null, new BigDecimal("5")));
        assertEquals(0, BigDecimalUtils.multiply(null, new BigDecimal("5")).signum());
        // 2/3 = 0.666... at scale 2 gives 0.67, so the result is rounded, not truncated to 0.66.
        assertEquals(new BigDecimal("0.67"), BigDecimalUtils.divide(new BigDecimal("2"), new BigDecimal("3"), 2));
        assertEquals(0.0, BigDecimalUtils.toDouble(null), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void dividingByAZeroOfAnyScaleFails() {
        // "0.00" is zero with scale 2, and BigDecimal.equals(BigDecimal.ZERO) is false for it, yet
        // a throw is expected, so zero is found by value.
        BigDecimalUtils.divide(BigDecimal.ONE, new BigDecimal("0.00"), 2);
    }

    @Test
    public void doublesAreAddedAsTheirDecimalText() {
        assertEquals(0.3, DoubleMath.add(0.1, 0.2), 0);
        assertEquals(0.1, DoubleMath.subtract(1.0, 0.9), 0);
        assertEquals(3.3, DoubleMath.multiply(1.1, 3), 0);
        assertEquals(1.0 / 3, DoubleMath.divide(1, 3), 0);
        // Equals BigDecimal("0.1") exactly, as Double.toString's text gives, not the long binary
        // expansion that new BigDecimal(0.1) would hold.
        assertEquals(new BigDecimal("0.1"), DoubleMath.toBigDecimal(0.1));
        // In doubles 0.1 + 0.2 is 0.30000000000000004, and isEqual compares the values as given,
        // so it answers false.
        assertFalse(DoubleMath.isEqual(0.1 + 0.2, 0.3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void doubleDivisionByZeroFails() {
        DoubleMath.divide(1, 0);
    }
}
