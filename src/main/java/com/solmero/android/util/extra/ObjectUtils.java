package com.solmero.android.util.extra;

/**
 * The obect helpers.
 */
public final class ObjectUtils {

    /**
     * If two objects are equal.
     */
    public static boolean isEqual(Object a, Object b) {
        // Only a's equals is consulted, so the result is only as symmetric as that method.
        if (a == b) {
            // returns true when both a and b are null or a == b
            return true;
        } else {
            // a != b, and if any of them is null, it's never "equal"
            if (a == null || b == null) {
                return false;
            }

            // a and b are both non-null, "equal" when a.equals(b)
            return a.equals(b);
        }
    }

}
