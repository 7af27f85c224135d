/*
 * Copies a leading run of bytes from one array into another and reports with a boolean whether the
 * copy took place.
 */
package com.solmero.android.util.common;

/**
 * Some helper methods for {@link Byte} arrays.
 */
public final class ByteArrays {
    private static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean copy(byte[] src, byte[] dst, int length) {
        if (isEmpty(src)) {
            return false;
        }
        if (isEmpty(dst)) {
            return false;
        }
        // A length beyond either array returns false before arraycopy runs, e.g. length 5 with a
        // 4-byte dst leaves dst untouched.
        if (0 + length > src.length || 0 + length > dst.length) {
            return false;
        }
        System.arraycopy(src, 0, dst, 0, length);
        return true;
    }

}
