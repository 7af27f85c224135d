/*
 * Models a numeric interval whose ends can each be inclusive or exclusive, or absent when null.
 * Bounds are stored as BigDecimal parsed from each Number's toString, so int, long and double
 * values compare exactly. The constants span each primitive type; the floating ones use -MAX_VALUE
 * as the lower end because MIN_VALUE is the smallest positive value, not the most negative.
 */
package com.solmero.android.format;

import java.math.BigDecimal;

/**
 * 范围
 */
public final class Range2 {
    public static final Range2 DOUBLE_RANGE = new Range2(Double.MAX_VALUE, true, -Double.MAX_VALUE, true);
    public static final Range2 INT_RANGE = new Range2(Integer.MAX_VALUE, true, Integer.MIN_VALUE, true);
    public static final Range2 FLOAT_RANGE = new Range2(Float.MAX_VALUE, true, -Float.MAX_VALUE, true);
    public static final Range2 LONG_RANGE = new Range2(Long.MAX_VALUE, true, Long.MIN_VALUE, true);
    public static final Range2 SHORT_RANGE = new Range2(Short.MAX_VALUE, true, Short.MIN_VALUE, true);
    public static final Range2 BYTE_RANGE = new Range2(Byte.MAX_VALUE, true, Byte.MIN_VALUE, true);
    private BigDecimal upper;
    private boolean includeUpper;
    private BigDecimal lower;
    private boolean includeLower;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Range2(Number upper, boolean includeUpper, Number lower, boolean includeLower) {
        // Parsing toString keeps 0.01 as exactly 0.01 instead of its binary expansion; NaN or
        // infinite doubles throw NumberFormatException.
        this.upper = upper != null ? new BigDecimal(upper.toString()) : null;
        this.includeUpper = includeUpper;
        this.lower = lower != null ? new BigDecimal(lower.toString()) : null;
        this.includeLower = includeLower;
    }

    public final boolean contains(Number n) {
        BigDecimal d = new BigDecimal(n.toString());
        if (upper != null && lower != null) {
            // Example with upper 1 exclusive and lower Double.MIN_VALUE inclusive: 0.5 passes both
            // tests, 1 fails the upper test and 0 fails the lower one.
            boolean judgeUpper = includeUpper ? upper.compareTo(d) >= 0 : upper.compareTo(d) > 0;
            boolean judgeLower = includeLower ? d.compareTo(lower) >= 0 : d.compareTo(lower) > 0;
            return judgeUpper && judgeLower;
        }
        if (upper != null) {
            return includeUpper ? (upper.compareTo(d) >= 0) : (upper.compareTo(d) > 0);
        }
        if (lower != null) {
            if (includeLower) {
                return d.compareTo(lower) >= 0;
            } else {
                return d.compareTo(lower) > 0;
            }
        }
        // With both bounds null no value matches.
        return false;
    }

    public final Range2 copy() {
        Range2 r = new Range2(upper, includeUpper, lower, includeLower);
        return r;
    }

    @Override
    public final String toString() {
        return "Range{" +
                "mUpper=" + upper +
                ", mIncludeUpper=" + includeUpper +
                ", mLower=" + lower +
                ", mIncludeLower=" + includeLower +
                '}';
    }
}
